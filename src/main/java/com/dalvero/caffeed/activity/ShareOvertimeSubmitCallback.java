/*
 * Handles the reply to an overtime submission. Either outcome closes the publish dialog if it
 * exists, and an error shows the network error text. Success can go on to capture the screen for a
 * WeChat share.
 */
package com.dalvero.caffeed.activity;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.util.ToastHelper;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class ShareOvertimeSubmitCallback extends StringCallback {
    final ShareOvertimeActivity activity;
    ShareOvertimeSubmitCallback(ShareOvertimeActivity activity) {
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

        // If sharing is ticked but the client is missing, the method returns before setResult, so
        // result code 88 is not set.
        if (activity.mIsShareWeixin.isChecked()) {
            if (!ShareOvertimeActivity.isWeixinInstalled(activity.context)) {
                ToastHelper.showToast(activity.context, "微信客户端未安装，请确认");
                return;
            }
            ToastHelper.showToast(activity.context, "正在生成加班打卡...");
            // Runs on the view's thread 300 ms later, after this toast has been shown.
            activity.mScrollRoot.postDelayed(new ShareOvertimeScrollRunnable(this), 300);
        }
        activity.setResult(88);
    }
}
