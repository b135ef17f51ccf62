/*
 * Captures ArrayList<CardEntity> so that getType() gives gson the element type for each appended
 * page.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MyLikeMoreTypeToken extends TypeToken<ArrayList<CardEntity>> {
    final MyLikeLoadMoreCallback callback;
    MyLikeMoreTypeToken(MyLikeLoadMoreCallback callback) {
        super();
        this.callback = callback;
    }
}
