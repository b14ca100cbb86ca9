/*
 * Finishes ThemeSettingActivity when the toolbar back button is clicked, with no other work.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    private final ThemeSettingActivity activity;

    ToolbarBackClickListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
