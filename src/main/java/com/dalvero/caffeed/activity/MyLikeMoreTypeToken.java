package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;

import java.util.ArrayList;

/**
 * Fixes ArrayList<CardEntity> as the Type for parsing later pages of likes.
 */
class MyLikeMoreTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CardEntity>> {
    final MyLikeLoadMoreCallback callback;
    MyLikeMoreTypeToken(MyLikeLoadMoreCallback callback) {
        super();
        this.callback = callback;
    }
}
