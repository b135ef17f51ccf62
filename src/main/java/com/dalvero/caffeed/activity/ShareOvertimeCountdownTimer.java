/*
 * Countdown timer whose ticks refresh the current-time label of ShareOvertimeActivity. The end of
 * the countdown does nothing.
 */
package com.dalvero.caffeed.activity;

import android.os.CountDownTimer;

import java.util.Calendar;

class ShareOvertimeCountdownTimer extends CountDownTimer {
    final ShareOvertimeActivity activity;
    ShareOvertimeCountdownTimer(ShareOvertimeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs from 0 to 23, and the minutes are not zero-padded, so 9:05 is shown as
        // 9:5.
        activity.mTvCurrentTime.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
    }

    @Override
    public void onFinish() {

    }
}
