/*
 * Opens the brightness dialog of the general settings screen; the clicked view is ignored.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class ScreenPolicyListener implements View.OnClickListener {
    private final SettingActivity activity;

    ScreenPolicyListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBrightnessDialog();
    }
}
