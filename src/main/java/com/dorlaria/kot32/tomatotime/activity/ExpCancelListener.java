/*
 * Clicking changes no state: the constructor keeps neither the activity nor the dialog, and
 * onClick has an empty body.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.util.ButtonDialog;

/**
 * 不填数量，进度不变（对话框由 ButtonDialog 关闭）。
 */
public class ExpCancelListener implements View.OnClickListener {

    public ExpCancelListener(CountActivity activity, ButtonDialog dialog) {
    }

    @Override
    public void onClick(View v) {
    }
}
