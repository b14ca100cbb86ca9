/*
 * Dialog button that sets the screen preference to all, dismisses its dialog and refreshes
 * whichever screen built it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.util.ButtonDialog;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 屏幕亮度策略 "screen" 选 "all"（全部亮度）；设置页和主题设置页各一种写法。
 */
class BrightnessAllListener implements View.OnClickListener {
    /**
     * Only one of these two fields is set, depending on the constructor used; the other stays
     * null.
     */
    private SettingActivity settingActivity;
    private ThemeSettingActivity themeActivity;
    private final ButtonDialog dialog;

    BrightnessAllListener(SettingActivity activity, ButtonDialog dialog) {
        this.settingActivity = activity;
        this.dialog = dialog;
    }

    BrightnessAllListener(ThemeSettingActivity activity, ButtonDialog dialog) {
        this.themeActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.addStringPreference("screen", "all");
        dialog.dismiss();
        // The null check chooses the refresh: updateViews on the settings screen, refreshSettings
        // on the theme screen.
        if (settingActivity != null) {
            settingActivity.updateViews();
        } else {
            themeActivity.refreshSettings();
        }
    }
}
