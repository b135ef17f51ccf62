/*
 * Captures ArrayList<CardEntity> so that getType() gives gson the element type for the first
 * page's results.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MyLikeListTypeToken extends TypeToken<ArrayList<CardEntity>> {
    final MyLikeInitCallback callback;
    MyLikeListTypeToken(MyLikeInitCallback callback) {
        super();
        this.callback = callback;
    }
}
