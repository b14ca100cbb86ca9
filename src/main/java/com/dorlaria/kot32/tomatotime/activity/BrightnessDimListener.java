/*
 * Theme-screen counterpart of BrightnessAnListener: it stores "an" under the screen key, dismisses
 * its ButtonDialog and calls refreshSettings, so both screens leave the same stored value.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.util.ButtonDialog;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 屏幕亮度策略 "screen" 选 "an"（较暗）。
 */
class BrightnessDimListener implements View.OnClickListener {
    private final ThemeSettingActivity activity;
    private final ButtonDialog dialog;

    BrightnessDimListener(ThemeSettingActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.addStringPreference("screen", "an");
        dialog.dismiss();
        activity.refreshSettings();
    }
}
