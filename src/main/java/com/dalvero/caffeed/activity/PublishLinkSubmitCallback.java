package com.dalvero.caffeed.activity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * After a successful submit, closes the dialog if present, empties the clipboard and finishes with
 * result code 88.
 */
class PublishLinkSubmitCallback extends StringCallback {
    final PublishLinkActivity activity;
    PublishLinkSubmitCallback(PublishLinkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(Request request, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        if (activity.publishDialog != null)
            activity.publishDialog.dismiss();
        activity.clipboardManager.setText("");
        // Tells an open TopicListActivity to reload, as its receiver expects.
        activity.sendBroadcast(new android.content.Intent(TopicListActivity.ACTION_TOPIC_PUBLISH_SUCCESS));
        activity.setResult(88);
        activity.finish();
    }
}
