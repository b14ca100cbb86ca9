/*
 * Dialog button on the tomato settings screen that opens RemoveAdActivity. The which argument is
 * ignored, so any button this is attached to behaves the same.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 季度卡的"去看看"：打开付费（捐赠）页；这里不改任何付费状态。
 */
class BuySeasonCardListener implements DialogInterface.OnClickListener {
    private final TomatoSettingActivity activity;

    BuySeasonCardListener(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, RemoveAdActivity.class));
    }
}
