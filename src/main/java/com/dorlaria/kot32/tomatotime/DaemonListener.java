/*
 * Receives the marsdaemon keep-alive lifecycle callbacks and only prints a line to standard output
 * for each one; no state is kept.
 */
package com.dorlaria.kot32.tomatotime;

import android.content.Context;

import com.marswin89.marsdaemon.DaemonConfigurations;

/**
 * Daemon 进程的回调，只记日志。
 */
public class DaemonListener implements DaemonConfigurations.DaemonListener {
    /**
     * The application is accepted but not stored, so none of these callbacks can act on the app.
     */
    public DaemonListener(MyApplication app) {
    }

    @Override
    public void onPersistentStart(Context context) {
        System.out.println("daemon: persistent start");
    }

    @Override
    public void onDaemonAssistantStart(Context context) {
        System.out.println("daemon: assistant start");
    }

    @Override
    public void onWatchDaemonDaed() {
        System.out.println("daemon: watch dead");
    }
}
