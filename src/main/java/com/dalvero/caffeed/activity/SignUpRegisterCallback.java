package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.activity.MainActivity;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * Last step of sign-up: on success it closes the progress dialog and replaces this screen with
 * MainActivity; on failure it closes the dialog and says so.
 */
class SignUpRegisterCallback extends StringCallback {
    final SignUpActivity activity;

    SignUpRegisterCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.d(e.getMessage(), "registration_id");
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        Toast.makeText(activity.context, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        Logger.d("success");
        com.umeng.analytics.MobclickAgent.onProfileSignIn(activity.owner.owner + "");
        // The isShowing check avoids dismissing a dialog that was never shown.
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.startActivity(new Intent(activity.context, MainActivity.class));
        activity.finish();
    }
}
