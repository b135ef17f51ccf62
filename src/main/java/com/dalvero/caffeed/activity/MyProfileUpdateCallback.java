/*
 * Handles the profile update response. On success the body is parsed into a fresh OwnerEntity that
 * replaces activity.owner, and AvatarSaveRunnable finishes the avatar display and save. On failure
 * it only logs and dismisses the loading dialog.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class MyProfileUpdateCallback implements Callback {

    final MyProfileActivity activity;

    MyProfileUpdateCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.e(e, "修改个人信息");
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        String respBody = response.body().string();
        Logger.json(respBody);
        activity.owner = activity.gson.fromJson(respBody, OwnerEntity.class);
        // OkHttp calls back on its own thread, but AvatarSaveRunnable touches views, so it is
        // posted to the main thread.
        activity.runOnUiThread(new AvatarSaveRunnable(this));
    }
}
