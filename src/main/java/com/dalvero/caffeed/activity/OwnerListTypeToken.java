package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.google.gson.b.a_2;

import java.util.ArrayList;

/**
 * Subclassing with a concrete type argument keeps ArrayList<OwnerEntity> in the generic
 * superclass, readable at runtime.
 */
class OwnerListTypeToken extends a_2<ArrayList<OwnerEntity>> {

    final OwnerCallback callback;

    OwnerListTypeToken(OwnerCallback ownerCallback) {
        this.callback = ownerCallback;
    }
}
