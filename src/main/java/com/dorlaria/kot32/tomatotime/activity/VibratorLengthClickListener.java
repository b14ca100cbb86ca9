/*
 * Lists the lengths in LENGTHS as seconds; on a pick it stores the milliseconds, vibrates once for
 * that length and refreshes the screen.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dorlaria.kot32.tomatotime.util.VibratorUtil;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 震动时长 "vibrate_length"（毫秒），选中后震一下试试。
 */
class VibratorLengthClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * The dialog index maps straight into this array, so the labels and the saved values stay in
     * the same order.
     */
    static final int[] LENGTHS = {500, 1000, 2000, 3000, 10000};
    private final TomatoSettingActivity activity;

    VibratorLengthClickListener(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] items = new String[LENGTHS.length];
        for (int i = 0; i < LENGTHS.length; i++) {
            // 500 is written as "0.5" because integer division would give 0; 2000 becomes "2".
            items[i] = (LENGTHS[i] == 500 ? "0.5" : String.valueOf(LENGTHS[i] / 1000)) + activity.secondUnit;
        }
        new AlertDialog.Builder(activity).setTitle("震动时长").setItems(items, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.addIntPreference("vibrate_length", LENGTHS[which]);
        VibratorUtil.vibrate(activity, LENGTHS[which]);
        activity.refreshSettings();
    }
}
