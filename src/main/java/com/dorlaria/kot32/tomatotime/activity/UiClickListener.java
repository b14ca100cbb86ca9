/*
 * Only asks ThemeSettingActivity to show its layout dialog and saves nothing itself.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class UiClickListener implements View.OnClickListener {
    private final ThemeSettingActivity activity;

    UiClickListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUiDialog();
    }
}
