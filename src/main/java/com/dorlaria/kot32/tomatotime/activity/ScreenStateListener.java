package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;

import com.kot32.ksimplelibrary.data.preference.SharedPreferencesHelper;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.util.ScreenListener;

/**
 * 开了锁屏显示（"isSuoPing"）时，计时中锁屏就打开 ScreenLockActivity。
 */
public class ScreenStateListener implements ScreenListener {
    private final CountActivity activity;

    public ScreenStateListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenLocked() {
        if ((boolean) SharedPreferencesHelper.getPreference("isSuoPing", false) && !activity.inForeground
                && ScreenLockActivity.isDestroyed
                && activity.taskManager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.TODO) {
            // Setting inForeground before starting the activity makes later lock events fail the
            // check above until something sets the flag back to false.
            activity.inForeground = true;
            activity.startActivity(new Intent(activity, ScreenLockActivity.class));
        }
    }
}
