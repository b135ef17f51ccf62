/*
 * OkHttp callback for the avatar image upload on MyProfileActivity. On success it reads the new
 * image's "id" and "image" URL from the JSON body and makes them the owner's only image. It then
 * calls activity.updateProfile, which moves on to the profile update. Failures dismiss the loading
 * dialog and may show a network toast.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.util.ToastHelper;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class MyProfileAvatarUploadCallback implements Callback {

    final MyProfileActivity activity;

    MyProfileAvatarUploadCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.e(e, "images failed修改头像");
        activity.loadingDialog.dismiss();
        // Only a socket timeout shows the toast. Any other IOException just logs and closes the
        // dialog.
        if (e instanceof SocketTimeoutException) {
            showFailure();
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // string() reads the whole body at once, and it can be read only one time.
        String respBody = response.body().string();

        Logger.json(respBody);
        try {
            JSONObject jsonObject = new JSONObject(respBody);
            activity.imageId = jsonObject.getInt("id");
            activity.imageUrl = jsonObject.getString("image");
            // Clearing both lists before adding keeps images and images_url the same length, one
            // entry each.
            activity.owner.images.clear();
            activity.owner.images_url.clear();
            activity.owner.images.add(activity.imageId);
            activity.owner.images_url.add(activity.imageUrl);
            Logger.json(activity.gson.toJson(activity.owner));
            // On this path the loading dialog stays open for the next step.
            activity.updateProfile();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
            showFailure();
        }
    }

    /** Called on OkHttp's thread, so the toast is shown on the main thread. */
    private void showFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(
                        activity, activity.getResources().getString(R.string.network_exception));
            }
        });
    }
}
