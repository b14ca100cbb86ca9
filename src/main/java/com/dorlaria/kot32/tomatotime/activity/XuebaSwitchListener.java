/*
 * Persists the "isXueba" switch state, then starts or stops xueba mode on the application object,
 * then redraws the settings screen.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.CompoundButton;

import com.dorlaria.kot32.tomatotime.MyApplication;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 学霸模式开关：存 "isXueba"，并开启或关闭前台应用检查。
 */
class XuebaSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    XuebaSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.addBooleanPreference("isXueba", isChecked);
        if (isChecked) {
            MyApplication.instance.startXueba();
        } else {
            MyApplication.instance.stopXueba();
        }
        activity.updateViews();
    }
}
