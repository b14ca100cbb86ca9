/*
 * Keep-going button of CountDownActivity's give-up dialog. It only dismisses the dialog, leaving
 * the timer and the task manager untouched.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 继续：关掉对话框，计时照常。
 */
class GiveUpCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    GiveUpCancelClickListener(CountDownActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
