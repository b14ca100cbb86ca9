/*
 * Cloud user with a nickname that also remembers whether this object has been given a non-empty
 * password.
 */
package com.dorlaria.kot32.tomatotime.model.domain;

import android.text.TextUtils;

import com.avos.avoscloud.AVUser;

/**
 * 应用的云端用户：用户名、密码与昵称。
 */
public class ToDoUser extends AVUser {
    public String nick;
    private boolean hasPassword;

    @Override
    public void setPassword(String password) {
        super.setPassword(password);
        // Only this local flag records the password. A user obtained without ever calling
        // setPassword reports isEmpty as true.
        hasPassword = !TextUtils.isEmpty(password);
    }

    /**
     * 用户名或密码还没设置时为 true。
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getUsername()) || !hasPassword;
    }
}
