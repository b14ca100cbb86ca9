package com.dorlaria.kot32.tomatotime.fakeleancloud;

import android.os.Looper;
import android.text.TextUtils;

import cn.bmob.v3.BmobUser;

import com.kot32.ksimplelibrary.util.preference.Kputil;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

import org.json.JSONException;

public class AVUser extends BmobUser {
    public static ToDoUser currentUser;

    public AVUser() {

    }

    public static ToDoUser getUser() {
        return getUser(null);
    }

    // Only refreshes the cached user when called on the main thread
    public static ToDoUser getUser(Class clazz) {
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            currentUser = BmobUser.getCurrentUser(ToDoUser.class);
        }
        return currentUser;
    }

    public Object get(String key) {
        try {
            return data.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getString(String key) {
        try {
            return data.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "null";
    }

    public void put(String key, Object object) {
        try {
            data.put(key, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loginWithLocalCache() {
        String username = (String) Kputil.getPreference("us", "");
        String password = (String) Kputil.getPreference("pa", "");
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // The login outcome goes to LocalCacheLoginListener, not back to the caller of this
            // method.
            loginByAccount(username, password, new LocalCacheLoginListener());
        }
    }

    public boolean isObjectEmpty() {
        if (TextUtils.isEmpty(getObjectId())) {
            AVUser.loginWithLocalCache();
            // Returns true as soon as the login has been requested, without waiting for it to
            // finish, so the object id may still be empty right after.
            return true;
        }
        return false;
    }
}
