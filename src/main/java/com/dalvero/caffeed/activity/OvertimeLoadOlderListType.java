/*
 * Subclassing TypeToken fixes ArrayList<CardEntity> as the type Gson uses when
 * OvertimeLoadOlderCallback parses results.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.CardEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class OvertimeLoadOlderListType extends TypeToken<ArrayList<CardEntity>> {
    final OvertimeLoadOlderCallback callback;

    OvertimeLoadOlderListType(OvertimeLoadOlderCallback callback) {
        this.callback = callback;
    }
}
