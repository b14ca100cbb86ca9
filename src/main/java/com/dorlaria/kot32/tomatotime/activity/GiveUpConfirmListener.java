/*
 * Confirm button of CountActivity's give-up dialog. It closes the dialog, then cancels the current
 * task through taskManager, then finishes the activity, so the timer stops before the screen goes
 * away.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 放弃本次 ToDo：不记录，关闭计时。
 */
public class GiveUpConfirmListener implements View.OnClickListener {
    private final CountActivity activity;
    private final Dialog dialog;

    public GiveUpConfirmListener(CountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.taskManager.cancelCurrentTask();
        activity.finish();
    }
}
