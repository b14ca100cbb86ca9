/*
 * Cancel button on the login screen; finishing the activity is the only effect, so no login state
 * is touched.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 取消：关闭登录界面
 */
public class CancelClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public CancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
