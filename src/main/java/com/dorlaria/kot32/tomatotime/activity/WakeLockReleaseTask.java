/*
 * Runs on the Timer's thread, so it only posts RELEASE_WAKE_LOCK to CountActivity's handler, which
 * does the release on the main thread.
 */
package com.dorlaria.kot32.tomatotime.activity;

import java.util.TimerTask;

/**
 * 亮屏的 wakeLock 持有 3 秒后释放。
 */
public class WakeLockReleaseTask extends TimerTask {
    private final CountActivity activity;

    public WakeLockReleaseTask(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(UIHandler.RELEASE_WAKE_LOCK);
    }
}
