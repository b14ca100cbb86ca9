/*
 * Binds to the main looper whatever thread builds it, so messages sent from other threads are
 * handled on the main thread.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * CountActivity 的主线程消息：其他线程（如 WakeLockReleaseTask 的 Timer）经它回到主线程。
 */
public class UIHandler extends Handler {
    static final int RELEASE_WAKE_LOCK = 1;
    private final CountActivity activity;

    public UIHandler(CountActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and a lock that is no longer held is left alone, since
        // releasing it again would throw.
        if (msg.what == RELEASE_WAKE_LOCK && activity.wakeLock != null && activity.wakeLock.isHeld()) {
            activity.wakeLock.release();
        }
    }
}
