package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.util.ToastHelper;
import com.orhanobut.logger.d;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ap;
import okhttp3.av;
import okhttp3.l;

/**
 * Handles the avatar upload reply, then saves the profile pointing at the new image.
 */
class MyProfileAvatarUploadCallback implements l {

    final MyProfileActivity activity;

    MyProfileAvatarUploadCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ap request, IOException e) {
        d.a(e, "images failed修改头像");
        activity.loadingDialog.dismiss();
        // Only timeouts get a toast; any other IO error just closes the dialog.
        if (e instanceof SocketTimeoutException) {
            ToastHelper.showToast(
                    activity, activity.getResources().getString(R.string.network_exception));
        }
    }

    @Override
    public void a(av response) throws IOException {
        String respBody = response.h().g();

        d.c(respBody);
        try {
            JSONObject jsonObject = new JSONObject(respBody);
            activity.imageId = jsonObject.getInt("id");
            activity.imageUrl = jsonObject.getString("image");
            // Clearing both lists first keeps a single avatar, with images and images_url holding
            // matching entries at index 0.
            activity.owner.images.clear();
            activity.owner.images_url.clear();
            activity.owner.images.add(activity.imageId);
            activity.owner.images_url.add(activity.imageUrl);
            String data_string = activity.gson.toJson(activity.owner);
            d.c(data_string);
            activity.saveProfile();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
