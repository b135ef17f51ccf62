/*
 * Timer task that asks the input method manager to show the soft keyboard for
 * ChangeProfileActivity's edit field; it runs on the Timer's thread.
 */
package com.dalvero.caffeed.activity;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final ChangeProfileActivity activity;

    ShowKeyboardTask(ChangeProfileActivity changeProfileActivity) {
        this.activity = changeProfileActivity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(activity.mEtUpdate, 0);

    }
}
