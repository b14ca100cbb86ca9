/*
 * Stores the vibration switch under "in_todo_is_open_vibrator", the key TimerCallbackImpl reads
 * when a work phase ends, then asks TomatoSettingActivity to refresh.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.CompoundButton;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

class VibratorCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final TomatoSettingActivity activity;

    VibratorCheckedListener(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.addBooleanPreference("in_todo_is_open_vibrator", isChecked);
        activity.refreshSettings();
    }
}
