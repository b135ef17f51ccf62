/*
 * Captures the generic ArrayList<CommentEntity> type for Gson in LinkCommentMoreCallback; the
 * callback is stored in a field.
 */
package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.CommentEntity;

import java.util.ArrayList;

class LinkCommentMoreTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CommentEntity>> {
    final LinkCommentMoreCallback callback;

    LinkCommentMoreTypeToken(LinkCommentMoreCallback callback) {
        this.callback = callback;
    }
}
