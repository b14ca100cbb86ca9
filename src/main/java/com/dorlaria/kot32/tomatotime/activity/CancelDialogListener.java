/*
 * Dialog button on the theme settings screen that starts RemoveAdActivity. The dialog and button
 * index are not checked, so it acts the same for any button.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 海报说明的"去看看"：打开去除广告（捐赠）页。
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    private final ThemeSettingActivity activity;

    CancelDialogListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, RemoveAdActivity.class));
    }
}
