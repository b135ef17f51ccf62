/*
 * Captures ArrayList<CardEntity> as a runtime Type so Gson can parse a JSON array into that list.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CardListTypeToken extends TypeToken<ArrayList<CardEntity>> {

    final CommentListCallback callback;

    CardListTypeToken(CommentListCallback commentListCallback) {
        this.callback = commentListCallback;
    }
}
