/*
 * Subclassing TypeToken fixes ArrayList<OwnerEntity> as the type Gson uses when
 * MyProfileOwnerCallback parses results.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MyProfileOwnerListType extends TypeToken<ArrayList<OwnerEntity>>{

    final MyProfileOwnerCallback callback;

    MyProfileOwnerListType(MyProfileOwnerCallback callback) {
        this.callback = callback;
    }

}
