/*
 * Takes the parsed metadata of a shared link, stores it in PublishLinkActivity.linkEntity and
 * fills the title field. It then either starts the preview image download or closes the loading
 * dialog. The activity's loadingDialog, linkEntity and linkParsed fields are shared with the
 * download and upload callbacks that follow this one.
 */
package com.dalvero.caffeed.activity;

import android.text.TextUtils;

import com.dalvero.caffeed.entity.UrlEntity;
import com.dalvero.caffeed.util.ToastHelper;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

class PublishLinkParseCallback extends StringCallback {

    final PublishLinkActivity activity;

    PublishLinkParseCallback(PublishLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.d(e.getMessage());
        activity.loadingDialog.dismiss();
        ToastHelper.showToast(activity.context, "请确认链接是否正确");
    }

    @Override
    public void onResponse(String response) {
        Logger.json(response);
        activity.linkEntity = activity.gson.fromJson(response, UrlEntity.class);
        // A reply with no text, no image and no title counts as a bad link. It is still marked as
        // parsed, the dialog closes, and a toast asks the user to check the link.
        if (TextUtils.isEmpty(activity.linkEntity.clean_text) &&
                TextUtils.isEmpty(activity.linkEntity.image_url) &&
                TextUtils.isEmpty(activity.linkEntity.title)) {
            activity.loadingDialog.dismiss();
            activity.linkParsed = true;
            ToastHelper.showToast(activity.context, "请确认链接是否正确");
            return;
        }

        activity.mEtTitle.setText(activity.linkEntity.title);
        activity.linkParsed = true;
        // The cursor moves to the end of the title, and ShowKeyboardRunnable opens the keyboard
        // 300 ms later.
        activity.mEtTitle.setSelection(activity.mEtTitle.length());
        activity.mEtTitle.postDelayed(new ShowKeyboardRunnable(this), 300);
        if (activity.linkEntity.image_url != null && !TextUtils.isEmpty(activity.linkEntity.image_url)) {
            // The dialog is left open here and is closed by the bitmap or upload callback.
            activity.downloadImage(activity.linkEntity.image_url);
        } else {
            activity.loadingDialog.dismiss();
        }
    }
}
