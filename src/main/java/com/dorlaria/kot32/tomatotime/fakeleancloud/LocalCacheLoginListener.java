/*
 * Completes a re-login with the cached account, storing the returned user as AVUser.currentUser.
 */
package com.dorlaria.kot32.tomatotime.fakeleancloud;

import cn.bmob.v3.listener.LogInListener;

import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

/**
 * 用本地缓存的账号重新登录后，记下当前用户
 */
class LocalCacheLoginListener extends LogInListener<ToDoUser> {

    @Override
    public void done(ToDoUser user, Exception e) {
        if (e == null) {
            AVUser.currentUser = user;
        } else {
            // On failure the stack trace is printed and the current user is left unchanged.
            e.printStackTrace();
        }
    }
}
