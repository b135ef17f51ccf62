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
 * Writes the avatar to the file, saves its path under "avatar_path", then registers the device; an
 * avatar that can't be fetched or saved doesn't stop the sign-up.
 */
class SignUpAvatarCallback extends BitmapCallback {
    final SignUpActivity activity;
    final File file;

    SignUpAvatarCallback(SignUpActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage());
        activity.registerDevice();
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        //这个response已经是一个Bitmap对象了
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            SpUtils.put(activity.context, "avatar_path", file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Registration starts after the avatar path has been saved, or the saving has failed.
        activity.registerDevice();
    }
}
