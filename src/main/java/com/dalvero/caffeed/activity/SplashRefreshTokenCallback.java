/*
 * Handles a token refresh on the splash screen. The reply is parsed into AccessTokenEntity, and
 * both tokens are saved to shared preferences. The new access token is then passed to
 * refreshAccessToken.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.AccessTokenEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class SplashRefreshTokenCallback extends StringCallback {
    final SplashActivity activity;

    SplashRefreshTokenCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        Logger.d("refresh");
        Logger.json(response);
        AccessTokenEntity accessToken = activity.gson.fromJson(response, AccessTokenEntity.class);
        // Both tokens are stored before the next call. An error leaves the stored pair as it was.
        SpUtils.put(activity.context, "refresh_token", accessToken.refresh_token);
        SpUtils.put(activity.context, "access_token", accessToken.access_token);
        activity.refreshAccessToken(accessToken.access_token);
    }
}
