/*
 * Handles the cloud login result on the login screen. The progress dialog is always dismissed
 * first. On success the entered credentials are stored in preferences and the screen closes; on
 * any error one fixed message is shown.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 登录结果：成功时记下账号（"us" / "pa"，供下次自动登录）并关闭界面
 */
public class LoginCallback extends LogInCallback<AVUser> {
    private final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVUser user, AVException e) {
        activity.progressDialog.dismiss();
        // Any non-null exception, network failures included, is reported as a wrong username or
        // password.
        if (e == null) {
            PreferenceHelper.addStringPreference("us", activity.username);
            PreferenceHelper.addStringPreference("pa", activity.password);
            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "登录失败：用户名或密码错误", Toast.LENGTH_SHORT).show();
        }
    }
}
