/*
 * Checks the login form with checkInput; only when it passes does it relabel and show the progress
 * dialog and then start login.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 登录：输入合格时登录
 */
public class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {
            activity.progressDialog.setMessage("正在登录…");
            activity.progressDialog.show();
            activity.login();
        }
    }
}
