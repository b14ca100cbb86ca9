/*
 * Finishes TextActivity from the toolbar's back button and does nothing else.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class ToolbarBackListener2 implements View.OnClickListener {

    private final TextActivity activity;

    ToolbarBackListener2(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
