/*
 * Runs on the main thread after the profile update succeeds and finishes the avatar change on
 * MyProfileActivity. It decodes the file at activity.avatarPath scaled down for a 40dp square and
 * shows it as a circle in mIvAvatar. It then writes that same decoded bitmap as PNG to the path
 * stored under "avatar_path". Last it dismisses the loading dialog, sets fromCallback and calls
 * notifyResult.
 */
package com.dalvero.caffeed.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dalvero.caffeed.util.BitmapUtils;
import com.dalvero.caffeed.util.DensityHelper;
import com.dalvero.caffeed.util.SpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AvatarSaveRunnable implements Runnable {

    final MyProfileUpdateCallback callback;

    AvatarSaveRunnable(MyProfileUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The bitmap saved to disk below is this sampled one, not the full-size file, so the
        // stored avatar is only as large as the 40dp view needs.
        Bitmap decode_bitmap =
                BitmapUtils.decodeSampledFile(
                        callback.activity.avatarPath,
                        DensityHelper.dpToPx(callback.activity.context, 40.0F),
                        DensityHelper.dpToPx(callback.activity.context, 40.0F));
        RoundedBitmapDrawable roundedDrawable =
                RoundedBitmapDrawableFactory.create(callback.activity.getResources(), decode_bitmap);
        roundedDrawable.setCircular(true);
        // This touches a view, which is why MyProfileUpdateCallback posts this runnable with
        // runOnUiThread instead of running it on OkHttp's thread.
        callback.activity.mIvAvatar.setImageDrawable(roundedDrawable);

        // The external-storage path is only the fallback passed for the "avatar_path" key, and the
        // cast assumes the stored value is a String.
        String path =
                (String)
                        SpUtils.get(
                                callback.activity.context,
                                "avatar_path",
                                Environment.getExternalStorageDirectory()
                                        + "/Caffeed/image/image_avatar.png");
        File local_file = new File(path);
        if (local_file.exists()) {
            local_file.delete();
        }
        FileOutputStream out;
        try {
            // FileOutputStream throws FileNotFoundException when the file can't be created, for
            // example when its parent folder does not exist.
            out = new FileOutputStream(local_file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            out = null;
        }
        // PNG is lossless, so the quality value 100 has no effect on the output. A file that
        // cannot be opened is not written, and the save still finishes below.
        if (out != null) {
            decode_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // These steps run whether or not the PNG was written. fromCallback is set before
        // notifyResult, so that call already sees it as true.
        callback.activity.loadingDialog.dismiss();
        callback.activity.fromCallback = true;
        callback.activity.notifyResult();
    }
}
