/*
 * Builds the settings entry list in code rather than from XML: one PreferenceScreen holding three
 * plain Preference rows. Each row carries an Intent for its target activity, and a
 * PreferenceScreen starts that intent when the row is tapped, so no click handling is written
 * here.
 */
package com.dorlaria.kot32.tomatotime.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.activity.MoreSettingActivity;
import com.dorlaria.kot32.tomatotime.activity.ThemeSettingActivity;
import com.dorlaria.kot32.tomatotime.activity.TomatoSettingActivity;

/**
 * 设置入口：番茄设置、主题设置、更多设置，点一项打开对应页面。
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        // The order of the addEntry calls is the order the rows appear in.
        addEntry(screen, R.string.setting_tomato_title, TomatoSettingActivity.class);
        addEntry(screen, R.string.setting_theme_title, ThemeSettingActivity.class);
        addEntry(screen, R.string.setting_more_title, MoreSettingActivity.class);
        // The screen is attached only after all rows are added.
        setPreferenceScreen(screen);
    }

    private void addEntry(PreferenceScreen screen, int title, Class<?> target) {
        Preference preference = new Preference(getActivity());
        preference.setTitle(title);
        preference.setIntent(new Intent(getActivity(), target));
        screen.addPreference(preference);
    }
}
