/*
 * Shows a short toast reporting whether sharing from BrowserWebActivity succeeded, failed or was
 * cancelled; each message starts with the platform name.
 */
package com.dalvero.caffeed.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class BrowserShareListener implements UMShareListener {

    final BrowserWebActivity activity;

    BrowserShareListener(BrowserWebActivity browserWebActivity) {
        this.activity = browserWebActivity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // share_media is joined to the text through its toString, so the toast starts with the
        // enum constant's name.
        Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
