/*
 * Closes MoreSettingActivity when its back control is clicked, returning to the screen that opened
 * it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    private final MoreSettingActivity activity;

    SettingBackClickListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
