/*
 * Main-looper Handler that updates CountDownActivity's countdown display from tick messages. Each
 * message carries the remaining-time text in obj and the elapsed percent in arg1, so any thread
 * can post updates that are applied on the UI thread.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时界面的刷新：MSG_TICK 带剩余时间文字（obj）和已过去的百分比（arg1）。
 */
class CountDownHandler extends Handler {
    static final int MSG_TICK = 1;
    private final CountDownActivity activity;

    CountDownHandler(CountDownActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_TICK) {
            activity.countDownText.setText((String) msg.obj);
            // Example: arg1 of 40 gives 1 - 0.4 = 0.6, so the circle shows the part still left.
            activity.progressCircle.setPercent(1 - msg.arg1 / 100f);
        }
    }
}
