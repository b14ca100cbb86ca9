/*
 * Click handler that finishes the CalenderActivity it was built with; it holds no other state and
 * does no saving.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 关闭 CalenderActivity。
 */
public class CalenderBackClickListener implements View.OnClickListener {
    private final CalenderActivity activity;

    public CalenderBackClickListener(CalenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
