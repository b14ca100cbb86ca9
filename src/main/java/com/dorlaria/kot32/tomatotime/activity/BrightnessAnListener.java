/*
 * Settings-screen button that stores "an" in the screen preference, dismisses the input dialog it
 * belongs to, then calls updateViews. BrightnessDimListener writes the same value from the theme
 * screen.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 屏幕亮度策略 "screen" 选 "an"（较暗）。
 */
class BrightnessAnListener implements View.OnClickListener {
    private final SettingActivity activity;
    private final InputDialogBuilder dialog;

    BrightnessAnListener(SettingActivity activity, InputDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.addStringPreference("screen", "an");
        dialog.dismiss();
        activity.updateViews();
    }
}
