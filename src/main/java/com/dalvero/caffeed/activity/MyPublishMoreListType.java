/*
 * Subclassing TypeToken fixes ArrayList<CardEntity> as the type Gson uses when
 * MyPublishMoreCallback parses results.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MyPublishMoreListType extends TypeToken<ArrayList<CardEntity>> {

    final MyPublishMoreCallback callback;

    MyPublishMoreListType(MyPublishMoreCallback callback) {
        this.callback = callback;
    }

}
