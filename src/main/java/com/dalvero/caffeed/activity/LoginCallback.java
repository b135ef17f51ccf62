package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.AccessTokenEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.d;
import com.zhy.http.okhttp.b.f;

import okhttp3.ap;

/**
 * Both tokens are saved to preferences before fetchProfile runs.
 */
class LoginCallback extends f {

    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void a(ap call, Exception e) {
        d.a(e.getMessage());
    }

    @Override
    public void a(String response) {
        d.a("login");
        activity.tokenEntity = activity.gson.a(response, AccessTokenEntity.class);
        SpUtils.put(activity.context, "refresh_token", activity.tokenEntity.refresh_token);
        SpUtils.put(activity.context, "access_token", activity.tokenEntity.access_token);
        // The dialog may already be closed by the auth listener, so it is dismissed only while
        // showing.
        if (activity.wechatDialog.isShowing()) {
            activity.wechatDialog.dismiss();
        }
        activity.fetchProfile();
    }
}
