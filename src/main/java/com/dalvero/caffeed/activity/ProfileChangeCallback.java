package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback for the profile change request. On a failure or an error status the dialog closes, a
 * toast tells the user and the screen stays open.
 */
class ProfileChangeCallback implements Callback {

    final ChangeProfileActivity activity;

    ProfileChangeCallback(ChangeProfileActivity changeProfileActivity) {
        this.activity = changeProfileActivity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.e(e.getMessage(), "profile_change");
        showFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Logger.json(response.body().string());
        if (!response.isSuccessful()) {
            showFailure();
            return;
        }
        Intent intent = new Intent();
        // The caller gets back the locally typed text, not anything read from the response, under
        // result code 111.
        intent.putExtra("change_profile", activity.inputText);
        activity.setResult(111, intent);
        activity.progressDialog.dismiss();
        activity.finish();
    }

    /** Called on OkHttp's thread, so the dialog and the toast are handled on the main thread. */
    private void showFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
