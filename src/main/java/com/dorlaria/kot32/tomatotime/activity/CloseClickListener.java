/*
 * Close button shared by the relax and achievement screens. Either constructor stores the activity
 * as a plain Activity, and a click only finishes it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.view.View;

/**
 * 关闭按钮：关掉放松页（回到计时）或成就页。
 */
class CloseClickListener implements View.OnClickListener {
    private final Activity activity;

    CloseClickListener(RelaxActivity activity) {
        this.activity = activity;
    }

    CloseClickListener(AchieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
