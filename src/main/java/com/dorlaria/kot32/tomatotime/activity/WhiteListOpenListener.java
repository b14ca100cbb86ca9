/*
 * Opens the white-list screen from the settings screen it was built with.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.view.View;

class WhiteListOpenListener implements View.OnClickListener {
    private final SettingActivity activity;

    WhiteListOpenListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WhiteListActivity.class));
    }
}
