/*
 * Captures the generic ArrayList<CommentEntity> type so LinkCommentCallback can have Gson parse
 * the results array into CommentEntity objects.
 */
package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.CommentEntity;

import java.util.ArrayList;

class LinkCommentTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CommentEntity>> {
    final LinkCommentCallback callback;

    LinkCommentTypeToken(LinkCommentCallback callback) {
        this.callback = callback;
    }
}
