/*
 * A service that does no work of its own and refuses binding.
 */
package com.dorlaria.kot32.tomatotime.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 常驻服务：Daemon 配置里的 persistent 服务，保持进程存活，计时本身在 Activity 里。
 */
public class CountDownService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
