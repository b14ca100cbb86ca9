/*
 * Finishes ScreenLockActivity on a long press and returns true, marking the press consumed so no
 * ordinary click follows it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 长按解锁，回到计时界面。
 */
class UnlockLongClickListener implements View.OnLongClickListener {
    private final ScreenLockActivity activity;

    UnlockLongClickListener(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.finish();
        return true;
    }
}
