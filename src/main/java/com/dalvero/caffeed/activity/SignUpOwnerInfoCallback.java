package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.entity.OwnerEntity;
import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Parses the owner, stores its id and starts the avatar download with no profession check, or
 * registers the device when the owner has no image.
 */
class SignUpOwnerInfoCallback implements Callback {
    final SignUpActivity activity;

    SignUpOwnerInfoCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, final IOException e) {
        Logger.e(e, "onFailure");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        final String res = response.body().string();
        Logger.json(res);
        activity.owner = activity.gson.fromJson(res, OwnerEntity.class);
        SpUtils.put(activity.context, "owner", activity.owner.owner);
        if (activity.owner.images_url.isEmpty()) {
            activity.registerDevice();
        } else {
            activity.loadAvatar(activity.owner.images_url.get(0));
        }
    }
}
