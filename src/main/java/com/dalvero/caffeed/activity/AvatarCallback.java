package com.dalvero.caffeed.activity;

import android.graphics.Bitmap;

import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import okhttp3.Request;

/**
 * Saves the downloaded avatar into file and records its path under avatar_path before registering
 * the device.
 */
class AvatarCallback extends BitmapCallback {

    final LoginActivity activity;
    final File file;

    AvatarCallback(LoginActivity loginActivity, File avatarFile) {
        this.activity = loginActivity;
        this.file = avatarFile;
    }

    @Override
    public void onError(Request call, Exception e) {
        Logger.e(e.getMessage());
    }

    @Override
    public void onResponse(Bitmap response) {
        try {
            FileOutputStream fout = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            response.compress(Bitmap.CompressFormat.PNG, 100, fout);
            SpUtils.put(activity.context, "avatar_path", file.getAbsolutePath());

            // registerDevice runs only if the file opened. Otherwise the login chain stops here.
            activity.registerDevice();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }
}
