package com.dalvero.caffeed.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key walks the WebView history before leaving the activity.
 */
class BrowserBackKeyListener implements View.OnKeyListener {

    final BrowserWebActivity activity;

    BrowserBackKeyListener(BrowserWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.mWebView.canGoBack()) {
            activity.mWebView.goBack();
            handled = true;
        }

        // Only the key-down steps back, so one press steps once. Returning false when there is no
        // history lets the back key fall through to default handling.
        return handled;
    }
}
