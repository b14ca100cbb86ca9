/*
 * Opens the system locale settings screen from MoreSettingActivity; nothing comes back to the app
 * and no preference is written here.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 应用跟随系统语言，这里打开系统的语言设置。
 */
class SysLocaleListener implements View.OnClickListener {
    private final MoreSettingActivity activity;

    SysLocaleListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }
}
