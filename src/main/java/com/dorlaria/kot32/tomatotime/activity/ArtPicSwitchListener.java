/*
 * Settings-screen switch writing is_open_art_pic_background, the same key as the theme screen's
 * switch. No view refresh is triggered here.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.CompoundButton;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

class ArtPicSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    ArtPicSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.addBooleanPreference("is_open_art_pic_background", isChecked);
    }
}
