/*
 * Reports the outcome of removing a social-platform authorization with a short English toast for
 * completion, error or cancellation. The platform, action code, returned data and error are all
 * ignored.
 */
package com.dalvero.caffeed.activity;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class DeleteAuthListener implements UMAuthListener {

    final LoginActivity activity;

    DeleteAuthListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Each toast is shown on the application context rather than on the activity itself.
        Toast.makeText(activity.getApplicationContext(), "delete Authorize succeed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "delete Authorize fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "delete Authorize cancel", Toast.LENGTH_SHORT).show();
    }
}
