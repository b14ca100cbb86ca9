// Stand-in for the maker's library com.kot32.ksimplelibrary: application base.
package com.kot32.ksimplelibrary;

import android.app.Application;
import android.preference.PreferenceManager;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;
import com.kot32.ksimplelibrary.manager.task.base.SimpleTask;

import java.util.HashMap;

public abstract class KSimpleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 偏好设置先就绪，之后所有静态 getPreference 都可用
        PreferenceHelper.init(this);
        startInit();
        initLocalPreference(new HashMap<>(PreferenceManager.getDefaultSharedPreferences(this).getAll()));
    }

    public abstract void startInit();

    public abstract void initLocalPreference(HashMap<String, ?> localPreference);

    public abstract boolean isLogined();

    // 本地没有登录状态可清，子类自己退出账号
    public void logout() {
    }

    public abstract SimpleTask getLoginTask();

    public abstract void onInitLocalUserModelFailed();
}
