/*
 * Handles the response to posting a comment. It dismisses the progress dialog, parses the new
 * CommentEntity, and acts according to where the screen was opened from. From a tab it returns the
 * comment as result 111. Otherwise it broadcasts a count update for the browser or the overtime
 * screen and opens LinkDetailActivity for the card. A failure dismisses the dialog and shows a
 * network error toast.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dalvero.caffeed.R;
import com.dalvero.caffeed.entity.CommentEntity;
import com.dalvero.caffeed.util.ToastHelper;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class WriteCommentCallback extends StringCallback {

    final WriteCommentActivity activity;

    WriteCommentCallback(WriteCommentActivity writeCommentActivity) {
        this.activity = writeCommentActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.e(e.getMessage(), "comment");
        activity.progressDialog.dismiss();
        Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        activity.progressDialog.dismiss();
        CommentEntity commentEntity = activity.gson.fromJson(response, CommentEntity.class);
        // isFromTab is checked before isFromBrowser, so a screen with both flags set returns a
        // result and sends no broadcast.
        if (activity.isFromTab) {
            Intent intent = new Intent();
            intent.putExtra("comment", commentEntity);
            activity.setResult(111, intent);
            activity.finish();
        } else {
            if (activity.isFromBrowser) {    //来自browser
                activity.sendBroadcast(new Intent("update_browser_comment_count"));

            } else {
                activity.sendBroadcast(new Intent("update_overtime_comment_count"));
            }
            activity.startActivity(new Intent(activity.context, LinkDetailActivity.class).putExtra("card", activity.card));
            activity.finish();
        }
        ToastHelper.showToast(activity.context, "评论成功");
    }
}
