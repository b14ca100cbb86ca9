/*
 * Delayed job that creates the give-up dialog's banner on the activity if needed, then asks it to
 * load an ad.
 */
package com.dorlaria.kot32.tomatotime.activity;

/**
 * 开始计时 2 秒后预先加载放弃对话框里的横幅广告。
 */
class AdDelayRunnable implements Runnable {
    private final CountDownActivity activity;

    AdDelayRunnable(CountDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips all work if the screen is already closing by the time the delay elapses.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.dialogBanner == null) {
            activity.initDialogBanner();
        }
        activity.dialogBanner.loadAD();
    }
}
