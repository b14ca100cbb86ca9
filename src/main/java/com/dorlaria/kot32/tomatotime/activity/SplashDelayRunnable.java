/*
 * Opens the main screen from the splash screen when run, unless the splash activity is already
 * finishing.
 */
package com.dorlaria.kot32.tomatotime.activity;

/**
 * 开屏两秒后进入主页；广告回调已经跳转过就不再跳。
 */
public class SplashDelayRunnable implements Runnable {
    private SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.goToMainActivity();
        }
    }
}
