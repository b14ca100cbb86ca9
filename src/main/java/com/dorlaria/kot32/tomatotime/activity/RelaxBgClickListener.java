/*
 * Edits the relax background colour from either settings screen. Exactly one of the two activity
 * fields is set, chosen by the constructor, and it decides which screen hosts the picker and which
 * refresh runs after a pick.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * 计时时的休息背景色 "relax_bg"（ARGB int）；设置页和主题设置页各一种写法。
 */
class RelaxBgClickListener implements View.OnClickListener, OnColorChangedListener {
    private SettingActivity settingActivity;
    private ThemeSettingActivity themeActivity;

    RelaxBgClickListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    RelaxBgClickListener(ThemeSettingActivity activity) {
        this.themeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // When nothing is stored, the picker starts from the default 0xff33cc99.
        WorkBgClickListener.showColorPicker(settingActivity != null ? settingActivity : themeActivity, "休息背景色",
                (Integer) PreferenceHelper.getPreference("relax_bg", 0xff33cc99), this);
    }

    @Override
    public void onColorChanged(int color) {
        PreferenceHelper.addIntPreference("relax_bg", color);
        if (settingActivity != null) {
            settingActivity.updateViews();
        } else {
            themeActivity.refreshSettings();
        }
    }
}
