/*
 * Saves ThemeSettingActivity's home-layout choice and lets the screen redraw its settings.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.RadioGroup;

import com.dorlaria.kot32.tomatotime.R;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 主页布局 "default_UI"：0 待办与待办集，1 仅待办，2 仅待办集。
 */
class UiCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final ThemeSettingActivity activity;

    UiCheckListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int ui = 0;
        if (checkedId == R.id.setting_ui_todo) {
            ui = 1;
        } else if (checkedId == R.id.setting_ui_tasks) {
            ui = 2;
        }
        PreferenceHelper.addIntPreference("default_UI", ui);
        activity.refreshSettings();
    }
}
