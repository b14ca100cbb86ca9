/*
 * Posted to run later; it asks the count screen to load its online background art unless the
 * activity is already finishing.
 */
package com.dorlaria.kot32.tomatotime.activity;

/**
 * 延迟加载背景艺术图。
 */
public class LoadArtRunnable implements Runnable {
    private final CountActivity activity;

    public LoadArtRunnable(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.loadOnlineArt();
        }
    }
}
