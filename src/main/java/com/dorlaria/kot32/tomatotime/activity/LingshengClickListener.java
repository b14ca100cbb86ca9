/*
 * Reminder sound chooser on TomatoSettingActivity. The view click opens a three-item list, and
 * this same object receives the choice. Items 0 and 1 store an empty string or DING under the
 * "tixing" key and refresh the settings. Item 2 opens the system picker only for season-card users
 * and otherwise shows the season card dialog.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 提醒铃声 "tixing"：默认铃声（空）、自带的 Ding，或开通季度卡后从系统铃声里选（请求 333）。
 */
class LingshengClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * URI of the raw ding resource inside this app's package; it is the value stored for the
     * built-in sound.
     */
    static final String DING = "android.resource://com.dorlaria.kot32.tomatotime/raw/ding";
    private final TomatoSettingActivity activity;

    LingshengClickListener(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("提醒铃声")
                .setItems(new String[]{"默认铃声", "Ding", "系统铃声（季度卡）"}, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            if (AppFlags.isSuperActive()) {
                activity.startActivityForResult(LingshengListener.pickerIntent(), 333);
            } else {
                activity.showSeasonCardDialog();
            }
            // Returns before any preference is written; for season-card users the picker result is
            // handled by the activity's result callback.
            return;
        }
        PreferenceHelper.addStringPreference("tixing", which == 1 ? DING : "");
        // Only the Ding choice is played right away as a preview.
        if (which == 1) {
            activity.playRingtone(DING);
        }
        activity.refreshSettings();
    }
}
