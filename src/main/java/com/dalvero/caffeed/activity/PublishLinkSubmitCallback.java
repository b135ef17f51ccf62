/*
 * Finishes publishing a link. On error it closes the publish dialog if one exists and shows the
 * network error text. On success it clears the clipboard, broadcasts the publish event, returns
 * result code 88 and closes the activity.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.util.ToastHelper;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class PublishLinkSubmitCallback extends StringCallback {
    final PublishLinkActivity activity;
    PublishLinkSubmitCallback(PublishLinkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(Request request, Exception e) {
        if (activity.publishDialog != null)
            activity.publishDialog.dismiss();
        ToastHelper.showToast(activity.context, activity.getString(R.string.network_exception));
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        if (activity.publishDialog != null)
            activity.publishDialog.dismiss();
        activity.clipboardManager.setText("");
        // Tells an open TopicListActivity to reload, as its receiver expects.
        activity.sendBroadcast(new Intent(TopicListActivity.ACTION_TOPIC_PUBLISH_SUCCESS));
        // The result has to be set before finish() for the caller to receive 88.
        activity.setResult(88);
        activity.finish();
    }
}
