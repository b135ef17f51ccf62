package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;

import java.util.ArrayList;

/**
 * Fixes the type argument as ArrayList<CardEntity>. Its b() supplies the Type passed to gson for
 * the results array.
 */
class MyCommentListTypeToken extends com.google.gson.b.a_2<ArrayList<CardEntity>> {
    final MyCommentLoadMoreCallback callback;
    MyCommentListTypeToken(MyCommentLoadMoreCallback callback) {
        super();
        this.callback = callback;
    }
}
