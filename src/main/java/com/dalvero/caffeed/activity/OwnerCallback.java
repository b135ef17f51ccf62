package com.dalvero.caffeed.activity;

import android.content.Context;
import android.content.Intent;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.util.ToastHelper;
import com.orhanobut.logger.d;
import com.zhy.http.okhttp.b.f;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ap;

/**
 * After login, decides between finishing login and opening sign-up, based on the first returned
 * owner's profession.
 */
class OwnerCallback extends f {

    final LoginActivity activity;

    OwnerCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void a(ap call, Exception e) {
        d.b(e.getMessage());
    }

    @Override
    public void a(String response) {
        d.c(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Type listtype = new OwnerListTypeToken(this).b();
            ArrayList<OwnerEntity> list = activity.gson.a(jsonObject.getString("results"), listtype);
            // An empty results list does nothing: no dialog and no navigation, so the login screen
            // stays as it is.
            if (list.size() >= 1) {
                activity.owner = (OwnerEntity) list.get(0);
                // Only rd, pm and uie continue login, saving the owner and fetching the first
                // avatar image. Any other profession opens SignUpActivity with the owner entity.
                if (activity.owner.profession.equals("rd") || activity.owner.profession.equals("pm") || activity.owner.profession.equals("uie")) {
                    activity.loginDialog.show();
                    SpUtils.put(activity.context, "owner", activity.owner.owner);
                    activity.downloadAvatar(activity.owner.images_url.get(0));
                } else {
                    ToastHelper.showToast((Context) activity.context, "进入注册页");
                    activity.startActivity(new Intent(activity.context, SignUpActivity.class).putExtra("ownerentity", activity.owner));
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
