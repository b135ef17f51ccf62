package com.dalvero.caffeed.activity;

import android.content.Intent;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback for the profile change request. Failures are only logged and the screen stays open.
 */
class ProfileChangeCallback implements Callback {

    final ChangeProfileActivity activity;

    ProfileChangeCallback(ChangeProfileActivity changeProfileActivity) {
        this.activity = changeProfileActivity;
    }

    @Override
    public void onFailure(Request call, IOException e) {
        Logger.e(e.getMessage(), "profile_change");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Logger.json(response.body().string());
        Intent intent = new Intent();
        // The caller gets back the locally typed text, not anything read from the response, under
        // result code 111.
        intent.putExtra("change_profile", activity.inputText);
        activity.setResult(111, intent);
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
