package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.orhanobut.logger.d;

import java.io.IOException;

import okhttp3.ap;
import okhttp3.av;
import okhttp3.l;

/**
 * Replaces the local owner with the server's saved copy, then refreshes the avatar view.
 */
class MyProfileUpdateCallback implements l {

    final MyProfileActivity activity;

    MyProfileUpdateCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ap ap, IOException e) {
        d.a(e, "修改个人信息");
        activity.loadingDialog.dismiss();
    }

    @Override
    public void a(av response) throws IOException {
        String respBody = response.h().g();
        d.c(respBody);
        activity.owner = activity.gson.fromJson(respBody, OwnerEntity.class);
        // The runnable touches views and the dialog, so it is posted to the UI thread.
        activity.runOnUiThread(new AvatarSaveRunnable(this));
    }
}
