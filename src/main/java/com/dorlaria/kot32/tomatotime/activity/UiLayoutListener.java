/*
 * Acts as both the settings row click and the list dialog's item click, then asks SettingActivity
 * to redraw.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 主页布局 "default_UI"：0 待办与待办集，1 只显示待办，2 只显示待办集。
 */
class UiLayoutListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final SettingActivity activity;

    UiLayoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("主页布局")
                .setItems(new String[]{"待办&待办集", "只显示待办", "只显示待办集"}, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picked index is stored as it is, so the item order must stay 0, 1, 2 to match the
        // saved values.
        PreferenceHelper.addIntPreference("default_UI", which);
        activity.updateViews();
    }
}
