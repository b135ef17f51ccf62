package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the owner record. For the listed professions it stores the owner id and starts the
 * avatar download, or registers the device when the owner has no image.
 */
class SignUpOwnerCallback extends StringCallback {
    final SignUpActivity activity;

    SignUpOwnerCallback(SignUpActivity activity) {
        this.activity = activity;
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
            Type type = new SignUpOwnerTypeToken(this).getType();
            // "results" holds a JSON array parsed as a list of owners; only the first is used.
            ArrayList<OwnerEntity> owners = activity.gson.fromJson(jsonObject.getString("results"), type);
            // An empty result ends the flow without showing the progress dialog.
            if (owners.size() < 1)
                return;
            activity.owner = owners.get(0);
            // only these professions continue to the avatar download
            if (!activity.owner.profession.equals("rd") && !activity.owner.profession.equals("pm")
                    && !activity.owner.profession.equals("uie"))
                return;
            activity.progressDialog.show();
            SpUtils.put(activity.context, "owner", activity.owner.owner);
            // An owner with no image goes on without an avatar.
            if (activity.owner.images_url.isEmpty())
                activity.registerDevice();
            else
                activity.loadAvatar(activity.owner.images_url.get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
