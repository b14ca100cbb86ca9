/*
 * A service with no behaviour of its own; onBind returns null, so it offers no binding interface.
 */
package com.dorlaria.kot32.tomatotime.deamon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EmptyService extends Service {
    public EmptyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
