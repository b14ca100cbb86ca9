/*
 * Keep-going button of CountActivity's give-up dialog. Dismissing the dialog is all it does, so
 * the running timer carries on untouched.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 不放弃，继续计时。
 */
public class GiveUpCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public GiveUpCancelListener(CountActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
