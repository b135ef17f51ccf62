/*
 * Captures the generic ArrayList<OwnerLikeEntity> type so LinkLikeCallback can have Gson parse
 * results into OwnerLikeEntity objects.
 */
package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.OwnerLikeEntity;

import java.util.ArrayList;

class LinkLikeTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<OwnerLikeEntity>> {
    final LinkLikeCallback callback;

    LinkLikeTypeToken(LinkLikeCallback callback) {
        this.callback = callback;
    }
}
