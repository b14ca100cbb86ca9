/*
 * Tomato-settings switch that stores is_open_audio and then refreshes the screen. It shares that
 * key with the settings screen's audio switch, so either screen changes the same setting.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.CompoundButton;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

class AudioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final TomatoSettingActivity activity;

    AudioCheckedListener(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.addBooleanPreference("is_open_audio", isChecked);
        activity.refreshSettings();
    }
}
