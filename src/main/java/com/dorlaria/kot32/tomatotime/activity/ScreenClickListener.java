/*
 * Opens ScreenLockActivity from either count screen. Only when built with a CountActivity does it
 * first copy the on-screen motto into the static CountDownActivity.currentMoto.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 打开防误触的锁屏界面（CountDownActivity 与 CountActivity）。
 */
class ScreenClickListener implements View.OnClickListener {
    private final Activity activity;
    /**
     * Null when built for CountDownActivity, which skips the motto copy.
     */
    private CountActivity countActivity;

    ScreenClickListener(CountDownActivity activity) {
        this.activity = activity;
    }

    ScreenClickListener(CountActivity activity) {
        this.activity = activity;
        this.countActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (countActivity != null) {
            // 锁屏界面显示的励志语句
            CountDownActivity.currentMoto = countActivity.motoView.getText().toString();
        }
        activity.startActivity(new Intent(activity, ScreenLockActivity.class));
    }
}
