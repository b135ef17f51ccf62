package com.dalvero.caffeed.activity;

import android.graphics.Bitmap;

import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;

/**
 * Saves the downloaded avatar into file and records its path under avatar_path, then registers the
 * device; an avatar that can't be fetched or saved doesn't stop the login.
 */
class AvatarCallback extends BitmapCallback {

    final LoginActivity activity;
    final File file;

    AvatarCallback(LoginActivity loginActivity, File avatarFile) {
        this.activity = loginActivity;
        this.file = avatarFile;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage());
        activity.registerDevice();
    }

    @Override
    public void onResponse(Bitmap response) {
        try {
            FileOutputStream fout = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            response.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.close();
            SpUtils.put(activity.context, "avatar_path", file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // registerDevice runs whether or not the file could be written.
        activity.registerDevice();
    }
}
