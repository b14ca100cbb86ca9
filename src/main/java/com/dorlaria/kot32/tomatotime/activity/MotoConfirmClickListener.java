/*
 * Forwards the confirm button click to the add-motto screen's save method; the clicked view is
 * ignored.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class MotoConfirmClickListener implements View.OnClickListener {

    private final AddLocalMotoActivity activity;

    MotoConfirmClickListener(AddLocalMotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
