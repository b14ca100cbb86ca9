/*
 * Passes the pause button click to the count screen's showPauseDialog; the clicked view is
 * ignored.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 暂停正在进行的 ToDo。
 */
public class PauseClickListener implements View.OnClickListener {
    private final CountActivity activity;

    public PauseClickListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPauseDialog();
    }
}
