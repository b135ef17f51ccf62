/*
 * Posted with a 300 ms delay by ShareOvertimeSubmitCallback. It saves the activity's scroll root
 * view as an image, reaching the activity through that callback.
 */
package com.dalvero.caffeed.activity;

class ShareOvertimeScrollRunnable implements Runnable {
    final ShareOvertimeSubmitCallback parent;

    ShareOvertimeScrollRunnable(ShareOvertimeSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.saveScrollViewAsImage(parent.activity.mScrollRoot);
    }
}
