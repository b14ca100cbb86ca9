package com.dorlaria.kot32.tomatotime.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

/**
 * 测试用：注册一个账号（注册后即为当前用户），跑完主线程上的回调。
 */
final class Accounts {

    static ToDoUser signUp(String name) {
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
