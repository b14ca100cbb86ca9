/*
 * On each broadcast, checks whether CountDownService is among the running services. If it is not,
 * tries to start it and tolerates the system refusing.
 */
package com.dorlaria.kot32.tomatotime.remind.keeprunning;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlaria.kot32.tomatotime.service.CountDownService;

/**
 * 每分钟的时间广播：常驻服务不在运行就重新启动它。
 */
public class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            // Matches by full class name, and the first match ends the method without starting
            // anything.
            if (CountDownService.class.getName().equals(info.service.getClassName())) {
                return;
            }
        }
        try {
            context.startService(new Intent(context, CountDownService.class));
        } catch (IllegalStateException e) {
            // 新系统不允许后台启动服务
            e.printStackTrace();
        }
    }
}
