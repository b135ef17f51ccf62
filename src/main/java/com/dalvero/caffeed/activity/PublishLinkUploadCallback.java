package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the server-assigned id of the uploaded image as the post's selected image, then deletes
 * the local copy.
 */
class PublishLinkUploadCallback implements Callback {
    final PublishLinkActivity activity;
    final File file;

    PublishLinkUploadCallback(PublishLinkActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(Request request, IOException e) {

        Logger.e(e, "images filed");
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The response body can be read only once, so it is kept in a local string.
        String respBody = response.body().string();
        Logger.json(respBody);
        try {
            JSONObject jsonObject = new JSONObject(respBody);
            // A reply without an integer "id" throws JSONException, so the file is kept and the
            // dialog is dismissed in the catch.
            activity.selectedImageId = jsonObject.getInt("id");
            // the local copy is no longer needed once uploaded
            if (file.exists())
                file.delete();
            activity.loadingDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }
}
