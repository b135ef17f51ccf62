/*
 * Captures the generic ArrayList<OwnerLikeEntity> type for Gson in LinkLikeMoreCallback; the
 * callback is kept in a field.
 */
package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.OwnerLikeEntity;

import java.util.ArrayList;

class LinkLikeMoreTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<OwnerLikeEntity>> {
    final LinkLikeMoreCallback callback;

    LinkLikeMoreTypeToken(LinkLikeMoreCallback callback) {
        this.callback = callback;
    }
}
