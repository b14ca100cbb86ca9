/*
 * Runs on the main looper and turns each message into a TipsActivity launch. The message's obj
 * must be a String package name, which is passed along with the tips name string as extras.
 */
package com.dorlaria.kot32.tomatotime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlaria.kot32.tomatotime.activity.TipsActivity;

/**
 * 学霸模式：别的 App 到了前台（msg.obj 为包名），打开 TipsActivity 提醒用户。
 */
public class ForegroundHandler extends Handler {
    private MyApplication app;

    public ForegroundHandler(MyApplication app) {
        super(Looper.getMainLooper());
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent(app, TipsActivity.class);
        // The activity is started from the application context rather than from an activity, so it
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", app.getString(R.string.xueba_tips_name));
        intent.putExtra("app", (String) msg.obj);
        app.startActivity(intent);
    }
}
