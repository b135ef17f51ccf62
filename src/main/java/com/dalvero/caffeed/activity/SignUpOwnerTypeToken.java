/*
 * Gson type token for an ArrayList of OwnerEntity. SignUpOwnerCallback uses it to parse the
 * "results" array.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SignUpOwnerTypeToken extends TypeToken<ArrayList<OwnerEntity>> {
    final SignUpOwnerCallback parent;

    SignUpOwnerTypeToken(SignUpOwnerCallback parent) {
        this.parent = parent;
    }
}
