package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;

import java.util.ArrayList;

/**
 * Fixes the type argument as ArrayList<CardEntity>. Its getType() supplies the Type passed to gson for
 * the results array.
 */
class MyCommentListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CardEntity>> {
    final MyCommentLoadMoreCallback callback;
    MyCommentListTypeToken(MyCommentLoadMoreCallback callback) {
        super();
        this.callback = callback;
    }
}
