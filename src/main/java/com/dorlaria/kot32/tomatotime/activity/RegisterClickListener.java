/*
 * Checks the form, shows a signing-up dialog and signs up activity.user in the background. On
 * success it goes straight on to login; on failure it dismisses the dialog and toasts the server's
 * message.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;

/**
 * 注册：输入合格时注册，成功后用同一账号登录
 */
public class RegisterClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkInput()) {
            return;
        }
        activity.progressDialog.setMessage("正在注册…");
        activity.progressDialog.show();
        activity.user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The dialog is not dismissed here, so it stays up while login runs.
                    activity.login();
                } else {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "注册失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
