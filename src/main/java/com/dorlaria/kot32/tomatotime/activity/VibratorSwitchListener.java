/*
 * Writes the same "in_todo_is_open_vibrator" key as the tomato settings switch, but from
 * SettingActivity and without asking the screen to refresh.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.CompoundButton;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

class VibratorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingActivity activity;

    VibratorSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.addBooleanPreference("in_todo_is_open_vibrator", isChecked);
    }
}
