/*
 * Subclassing TypeToken fixes ArrayList<CardEntity> as the type Gson uses when
 * OvertimeListCallback parses results.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class OvertimeListType extends TypeToken<ArrayList<CardEntity>> {

    final OvertimeListCallback callback;

    OvertimeListType(OvertimeListCallback callback) {
        this.callback = callback;
    }
}
