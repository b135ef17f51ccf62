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
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.mWebView.canGoBack()) {
            activity.mWebView.goBack();
            flag = true;
        }

        // Returning false when there is no history lets the back key fall through to default
        // handling.
        return flag;
    }
}
