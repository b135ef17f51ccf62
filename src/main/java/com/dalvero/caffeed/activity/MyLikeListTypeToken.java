package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;

import java.util.ArrayList;

/**
 * Fixes ArrayList<CardEntity> as the Type for parsing the first page of likes.
 */
class MyLikeListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CardEntity>> {
    final MyLikeInitCallback callback;
    MyLikeListTypeToken(MyLikeInitCallback callback) {
        super();
        this.callback = callback;
    }
}
