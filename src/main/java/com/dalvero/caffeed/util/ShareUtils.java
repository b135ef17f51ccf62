/*
 * Sends images to a fixed WeChat activity through an explicit share intent: each public method
 * builds an ACTION_SEND or ACTION_SEND_MULTIPLE intent with an image MIME type, and start pins it
 * to the friend or moments activity, falling back to the system chooser when that activity cannot
 * be resolved.
 */
package com.dalvero.caffeed.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * 用系统分享把图片发到微信好友或朋友圈；没装微信时改用系统分享选择框。
 */
public class ShareUtils {

    private static final String WECHAT = "com.tencent.mm";
    private static final String WECHAT_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static void shareImageToWeChat(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        start(context, intent, WECHAT_FRIEND);
    }

    public static void shareFiles(Context context, String text, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        start(context, intent, WECHAT_FRIEND);
    }

    public static void shareImagesToMoments(Context context, String text, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // Unlike shareFiles, the text goes under the "Kdescription" extra rather than EXTRA_TEXT.
        intent.putExtra("Kdescription", text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        start(context, intent, WECHAT_MOMENTS);
    }

    private static void start(Context context, Intent intent, String wechatActivity) {
        intent.setComponent(new ComponentName(WECHAT, wechatActivity));
        // resolveActivity returns null when no installed activity matches the component, for
        // example when WeChat is absent; the component is then cleared so the chooser lists every
        // app that accepts the intent.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setComponent(null);
            intent = Intent.createChooser(intent, "分享到");
        }
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so services and the application context get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
