/*
 * Closes the white-list screen when its back control is clicked, by finishing the activity it was
 * built with.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class WhiteListBackListener implements View.OnClickListener {

    private final WhiteListActivity activity;

    WhiteListBackListener(WhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
