/*
 * Handles the reply to a like toggle for one card on the profile screen. On success it flips that
 * card's id in likedIds, adding it if absent and removing it if present. Integer.valueOf makes the
 * removal go by value rather than by index. On error nothing changes.
 */
package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class WatchProfileLikeCallback extends StringCallback {
    final WatchProfileActivity activity;
    final int cardId;

    WatchProfileLikeCallback(WatchProfileActivity activity, int cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "islike");
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        Logger.d("喜欢修改成功");
        // toggle the liked state of this card
        if (activity.likedIds.contains(cardId))
            activity.likedIds.remove(Integer.valueOf(cardId));
        else
            activity.likedIds.add(cardId);
    }
}
