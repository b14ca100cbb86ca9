/*
 * Opens MotoSettingActivity from the tomato settings screen; the click itself carries no data.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.view.View;

class MotoClickListener implements View.OnClickListener {
    private final TomatoSettingActivity activity;

    MotoClickListener(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MotoSettingActivity.class));
    }
}
