/*
 * Gates the more-posters switch on payment status. Turning it on while unpaid resets the switch
 * and shows the poster dialog; any other change is saved to more_haibao.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.CompoundButton;

import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 更多海报 "more_haibao"：要先移除广告（精简版要季度卡），否则关回去并弹出说明。
 */
class ArtBgMoreCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final ThemeSettingActivity activity;

    ArtBgMoreCheckListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Lite builds need the super-active flag and full builds the plain active flag, so a lite
        // build with only isActive true counts as unpaid.
        boolean paid = AppFlags.isLite() ? AppFlags.isSuperActive() : AppFlags.isActive();
        if (isChecked && !paid) {
            // Resetting the switch fires this listener again with false, which is then saved.
            activity.artBgMoreSwitch.setChecked(false);
            activity.showPosterDialog();
            return;
        }
        PreferenceHelper.addBooleanPreference("more_haibao", isChecked);
    }
}
