/*
 * Give-up button in CountDownActivity's dialog. It dismisses the dialog, has the activity's task
 * manager cancel the current task, then finishes the activity. Dismissing first keeps the dialog
 * from outliving its activity.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 放弃：取消本次计时，回到列表。
 */
class GiveUpClickListener implements View.OnClickListener {
    private final CountDownActivity activity;
    private final Dialog dialog;

    GiveUpClickListener(CountDownActivity activity, Dialog dialog) {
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
