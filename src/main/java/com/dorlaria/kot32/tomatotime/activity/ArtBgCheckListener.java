/*
 * Saves the switch state to is_open_todo_art_bg before asking the theme screen to refresh, so any
 * view the refresh derives from that preference sees the new value.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.CompoundButton;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 计时时的海报背景 "is_open_todo_art_bg"；"更多海报"一行跟着它显示或隐藏。
 */
class ArtBgCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final ThemeSettingActivity activity;

    ArtBgCheckListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.addBooleanPreference("is_open_todo_art_bg", isChecked);
        activity.refreshSettings();
    }
}
