/*
 * Receives the preview image downloaded for a link being published and writes it as a JPEG into
 * the given file, then hands that file to the activity's upload step. The loading dialog stays
 * open through the download and the upload, and the upload's own callback closes it.
 */
package com.dalvero.caffeed.activity;

import android.graphics.Bitmap;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;

class PublishLinkBitmapCallback extends BitmapCallback {
    final PublishLinkActivity activity;
    final File file;

    PublishLinkBitmapCallback(PublishLinkActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage());
        // No upload follows a failed download, so the dialog opened for the parse and download
        // would otherwise stay up.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        //这个response已经是一个Bitmap对象了
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 50 keeps the upload small. On IOException no upload starts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            // Closed before the upload reads the file.
            fos.close();
            activity.uploadImage(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
