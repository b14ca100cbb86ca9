/*
 * Closes the new settings screen when its back control is clicked.
 */
package com.dorlaria.kot32.tomatotime.activity.settings;

import android.view.View;

class NewSettingsBackListener implements View.OnClickListener {
    private final NewSettingsActivity activity;

    NewSettingsBackListener(NewSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
