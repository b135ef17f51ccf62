/*
 * Glide target that receives the profile background bitmap. It passes the bitmap through FastBlur
 * and shows the result in the activity's background image view.
 */
package com.dalvero.caffeed.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalvero.caffeed.util.FastBlur;

class WatchProfileBgTarget extends SimpleTarget<Bitmap> {
    final WatchProfileActivity activity;

    WatchProfileBgTarget(WatchProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        activity.mIvProfileBg.setImageBitmap(FastBlur.blur(bitmap, 50, false));
    }
}
