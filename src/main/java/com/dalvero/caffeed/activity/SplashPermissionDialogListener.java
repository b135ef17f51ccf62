/*
 * Button handler for the splash dialog. Only the positive button acts, opening the system wireless
 * settings screen; the other buttons do nothing.
 */
package com.dalvero.caffeed.activity;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SplashPermissionDialogListener implements MaterialDialog.SingleButtonCallback {
    final SplashActivity activity;

    SplashPermissionDialogListener (SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            // This action string is the one behind Settings.ACTION_WIRELESS_SETTINGS.
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            activity.startActivity(intent);
        }
    }
}
