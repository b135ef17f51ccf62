/*
 * Handles the profile lookup during login. It reads the results array into OwnerEntity objects and
 * uses only the first. That owner is stored on LoginActivity, and its profession decides between
 * finishing login and opening SignUpActivity. Finishing login shows the login dialog, saves the
 * owner id, then downloads the avatar or registers the device. An empty results array or bad JSON
 * leaves the activity unchanged, with no dialog or toast.
 */
package com.dalvero.caffeed.activity;

import android.content.Context;
import android.content.Intent;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.dalvero.caffeed.util.ToastHelper;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class OwnerCallback extends StringCallback {

    final LoginActivity activity;

    OwnerCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Type listtype = new OwnerListTypeToken(this).getType();
            ArrayList<OwnerEntity> list = activity.gson.fromJson(jsonObject.getString("results"), listtype);
            // Results after the first are ignored.
            if (list.size() >= 1) {
                activity.owner = (OwnerEntity) list.get(0);
                // Only rd, pm and uie continue login, saving the owner and fetching the first
                // avatar image, if any. Any other profession opens SignUpActivity with the owner
                // entity.
                if (activity.owner.profession.equals("rd") || activity.owner.profession.equals("pm") || activity.owner.profession.equals("uie")) {
                    // LoginSuccessCallback dismisses this dialog on both its success and error
                    // paths.
                    activity.loginDialog.show();
                    SpUtils.put(activity.context, "owner", activity.owner.owner);
                    // An owner with no image goes on without an avatar.
                    if (activity.owner.images_url.isEmpty()) {
                        activity.registerDevice();
                    } else {
                        // The avatar download ends in AvatarCallback, which calls registerDevice
                        // whether or not the download succeeds, so both branches reach the same
                        // step.
                        activity.downloadAvatar(activity.owner.images_url.get(0));
                    }
                } else {
                    ToastHelper.showToast((Context) activity.context, "进入注册页");
                    activity.startActivity(new Intent(activity.context, SignUpActivity.class).putExtra("ownerentity", activity.owner));
                    // LoginActivity is finished, so going back from the sign-up screen does not
                    // return to it.
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
