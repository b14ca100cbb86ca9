/*
 * Shared helpers for the screen tests. signUp registers a user with a fixed password and drains
 * the main looper, so the sign-up has completed and that user is the current one when it returns.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

// 测试用：注册即登录，跑完主线程回调
public final class Accounts {

    public static ToDoUser signUp(String name) {
        ToDoUser user = new ToDoUser();
        user.setUsername(name);
        user.setPassword("secret1");
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        idle();
        return user;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
