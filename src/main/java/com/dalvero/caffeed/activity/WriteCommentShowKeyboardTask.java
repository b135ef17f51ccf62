/*
 * TimerTask that asks the input method manager to show the soft keyboard for the comment field.
 * When scheduled on a java.util.Timer, it runs on that timer's thread rather than the UI thread.
 */
package com.dalvero.caffeed.activity;

import java.util.TimerTask;

class WriteCommentShowKeyboardTask extends TimerTask {
    final WriteCommentActivity activity;

    WriteCommentShowKeyboardTask(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(activity.mEtComment, 0);
    }
}
