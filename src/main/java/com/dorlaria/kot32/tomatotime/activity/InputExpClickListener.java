/*
 * Note-writing link shown on CountActivity during rest. CountTimerListener attaches it in onStart,
 * and a click opens the add-experience page through the activity.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 休息时为刚完成的这次写心得。
 */
public class InputExpClickListener implements View.OnClickListener {
    private final CountActivity activity;

    public InputExpClickListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddExperience();
    }
}
