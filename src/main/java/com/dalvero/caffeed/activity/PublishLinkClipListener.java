/*
 * Clipboard-change listener for PublishLinkActivity. onPrimaryClipChanged has an empty body, so a
 * clip change causes no action.
 */
package com.dalvero.caffeed.activity;

import android.content.ClipboardManager;

class PublishLinkClipListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final PublishLinkActivity activity;

    PublishLinkClipListener(PublishLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClipChanged() {}
}
