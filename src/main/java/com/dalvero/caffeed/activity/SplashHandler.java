/*
 * Decides where the splash screen goes once a message arrives. With no stored owner it opens
 * LoginActivity, and otherwise it opens MainActivity. Either way the splash activity then
 * finishes. SplashPushCallback sends this message 500 ms after the push registration reply.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalvero.caffeed.util.SpUtils;
import com.orhanobut.logger.Logger;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // a stored owner of -1 means nobody is logged in yet
        activity.ownerId = (Integer) SpUtils.get(activity.context, "owner", -1);
        if (activity.ownerId == -1) {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
            activity.finish();
        } else {
            // A launch without this extra passes -1 on to MainActivity under the same key.
            int notificationMessageId = activity.getIntent().getIntExtra("notification_message_id", -1);
            Intent intent = new Intent(activity.context, MainActivity.class);
            Logger.d("notificationMessageId" + notificationMessageId);
            intent.putExtra("notification_message_id", notificationMessageId);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
