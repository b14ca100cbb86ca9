/*
 * Opens the system ringtone picker for notification sounds from SettingActivity with request code
 * 333. pickerIntent is also used by LingshengClickListener, so both screens open the same picker.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

/**
 * 打开系统铃声选择，结果回到 onActivityResult(333)。
 */
class LingshengListener implements View.OnClickListener {
    private final SettingActivity activity;

    LingshengListener(SettingActivity activity) {
        this.activity = activity;
    }

    static Intent pickerIntent() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // The notification type limits the list to notification tones, and the title appears at
        // the top of the picker.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "选择提醒铃声");
        return intent;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(pickerIntent(), 333);
    }
}
