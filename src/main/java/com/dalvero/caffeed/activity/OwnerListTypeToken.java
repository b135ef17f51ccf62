/*
 * Captures ArrayList<OwnerEntity> as a runtime Type so Gson can parse OwnerCallback's results
 * array into that list.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class OwnerListTypeToken extends TypeToken<ArrayList<OwnerEntity>> {

    final OwnerCallback callback;

    OwnerListTypeToken(OwnerCallback ownerCallback) {
        this.callback = ownerCallback;
    }
}
