/*
 * Back button on the settings screen; a click only finishes the activity, with no saving step.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    private final SettingActivity activity;

    BackButtonListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
