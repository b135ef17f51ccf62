package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.activity.MainActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * Final login step. It closes the dialog, opens MainActivity and finishes login so back does not
 * return to it; on failure it closes the dialog and says so.
 */
class LoginSuccessCallback extends StringCallback {

    final LoginActivity activity;

    LoginSuccessCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.d(e.getMessage(), "registration_id");
        if (activity.loginDialog.isShowing()) {
            activity.loginDialog.dismiss();
        }
        Toast.makeText(activity.context, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        Logger.d("success");
        MobclickAgent.onProfileSignIn("" + activity.owner.owner);
        if (activity.loginDialog.isShowing()) {
            activity.loginDialog.dismiss();
        }
        activity.startActivity(new Intent(activity.context, MainActivity.class));
        activity.finish();

    }
}
