/*
 * Runnable that shows a short toast with the tips52 string on the relax screen. Because it is a
 * Runnable, it can be posted to the UI thread from wherever sound preparation fails.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.Toast;

import com.dorlaria.kot32.tomatotime.R;

/**
 * 背景音准备失败的提示。
 */
class BgmErrorRunnable implements Runnable {
    private final RelaxActivity activity;

    BgmErrorRunnable(RelaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.tips52), Toast.LENGTH_SHORT).show();
    }
}
