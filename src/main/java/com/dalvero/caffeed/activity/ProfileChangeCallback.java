package com.dalvero.caffeed.activity;

import android.content.Intent;

import com.orhanobut.logger.d;

import java.io.IOException;

import okhttp3.ap;
import okhttp3.av;
import okhttp3.l;

/**
 * Callback for the profile change request. Failures are only logged and the screen stays open.
 */
class ProfileChangeCallback implements l {

    final ChangeProfileActivity activity;

    ProfileChangeCallback(ChangeProfileActivity changeProfileActivity) {
        this.activity = changeProfileActivity;
    }

    @Override
    public void a(ap call, IOException e) {
        d.b(e.getMessage(), "profile_change");
    }

    @Override
    public void a(av response) throws IOException {
        d.c(response.h().g());
        Intent intent = new Intent();
        // The caller gets back the locally typed text, not anything read from the response, under
        // result code 111.
        intent.putExtra("change_profile", activity.inputText);
        activity.setResult(111, intent);
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
