package com.dalvero.caffeed.activity;

import android.content.Intent;

import com.dalvero.caffeed.MainActivity;
import com.orhanobut.logger.d;
import com.umeng.analytics.c;
import com.zhy.http.okhttp.b.f;

import okhttp3.ap;

/**
 * Final login step. It closes the dialog, opens MainActivity and finishes login so back does not
 * return to it.
 */
class LoginSuccessCallback extends f {

    final LoginActivity activity;

    LoginSuccessCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void a(ap call, Exception e) {
        d.a(e.getMessage(), "registration_id");
    }

    @Override
    public void a(String response) {
        d.c(response);
        d.a("success");
        c.c("" + activity.owner.owner);
        if (activity.loginDialog.isShowing()) {
            activity.loginDialog.dismiss();
        }
        activity.startActivity(new Intent(activity.context, MainActivity.class));
        activity.finish();

    }
}
