/*
 * Click handler on the settings screen that starts RemoveAdActivity from the settings activity; it
 * changes no state itself.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.view.View;

class AdKillListener implements View.OnClickListener {
    private final SettingActivity activity;

    AdKillListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RemoveAdActivity.class));
    }
}
