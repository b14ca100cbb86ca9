/*
 * Theme-screen switch that stores its state in is_open_art_pic_background. The settings-screen
 * switch writes the same key, so both screens control one setting.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.CompoundButton;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

class ArtPicCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final ThemeSettingActivity activity;

    ArtPicCheckListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.addBooleanPreference("is_open_art_pic_background", isChecked);
    }
}
