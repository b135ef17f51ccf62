/*
 * Handles the token response during login. It parses the body into an AccessTokenEntity, saves
 * both tokens in preferences, closes the WeChat dialog if it is still open, and moves on to
 * fetchProfile. A failed request is only logged at debug level, and login stops there.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.AccessTokenEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class LoginCallback extends StringCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.d(e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        Logger.d("login");
        activity.tokenEntity = activity.gson.fromJson(response, AccessTokenEntity.class);
        SpUtils.put(activity.context, "refresh_token", activity.tokenEntity.refresh_token);
        SpUtils.put(activity.context, "access_token", activity.tokenEntity.access_token);
        // LoginAuthListener may already have dismissed the dialog, so it is closed only while it
        // is still showing.
        if (activity.wechatDialog.isShowing()) {
            activity.wechatDialog.dismiss();
        }
        activity.fetchProfile();
    }
}
