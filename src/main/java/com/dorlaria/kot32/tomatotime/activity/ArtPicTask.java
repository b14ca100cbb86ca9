/*
 * Rotation step for the relax screen. It loads the next online art picture on the main thread,
 * re-posting itself there when run on another thread. The load is skipped once the screen is
 * finishing.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.os.Looper;

/**
 * 轮换放松页的美术图，在主线程上取下一张。
 */
class ArtPicTask implements Runnable {
    private final RelaxActivity activity;

    ArtPicTask(RelaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
        } else if (!activity.isFinishing()) {
            activity.loadOnlineArtPic();
        }
    }
}
