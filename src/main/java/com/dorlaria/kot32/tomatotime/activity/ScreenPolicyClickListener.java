/*
 * Opens the screen-policy dialog on the theme settings screen; the click itself carries no data.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class ScreenPolicyClickListener implements View.OnClickListener {
    private final ThemeSettingActivity activity;

    ScreenPolicyClickListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showScreenPolicyDialog();
    }
}
