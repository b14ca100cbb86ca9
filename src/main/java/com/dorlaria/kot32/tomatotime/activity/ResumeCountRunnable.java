/*
 * Posted to run later; it restores the count button to full opacity and changes nothing else.
 */
package com.dorlaria.kot32.tomatotime.activity;

/**
 * 校准后重新显示计时。
 */
public class ResumeCountRunnable implements Runnable {
    private final CountActivity activity;

    public ResumeCountRunnable(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countDownButton.setAlpha(1.0f);
    }
}
