/*
 * Back button for HistoryActivity; it finishes the activity, returning to the screen that opened
 * the history list.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 关闭 HistoryActivity。
 */
public class HistoryBackClickListener implements View.OnClickListener {
    private final HistoryActivity activity;

    public HistoryBackClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
