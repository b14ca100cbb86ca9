/*
 * Tracks whether the screen is on or off by listening for the system screen broadcasts, and passes
 * each change on to registered listeners. The state is kept in a static flag, so it is shared by
 * every receiver instance and can be read without a receiver. Each broadcast first updates that
 * flag and then calls every listener with the new state.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Starts as true, so code that reads it before any broadcast arrives sees the screen as on.
     */
    public static boolean screenOn = true;
    ArrayList<ScreenListener> listeners = new ArrayList<ScreenListener>();

    private void notifyListeners() {
        for (ScreenListener screenListener : listeners) {
            // Null entries are skipped, since registerListener does not reject a null listener.
            if (screenListener != null)
                if (screenOn) {
                    screenListener.onScreenOn();
                } else {
                    screenListener.onScreenLocked();
                }


        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action leaves screenOn as it is, but listeners are still notified with the
        // current state.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Log.d("LockScreenRcr", "screen off");

            screenOn = false;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            Log.d("LockScreenRcr", "scrren on");

            screenOn = true;
        }
        notifyListeners();
    }

    public void registerListener(ScreenListener listener) {
        // The labeled block compares by identity and exits before the add when this exact listener
        // is already in the list, so no listener is notified twice.
        loop:
        {
            for (ScreenListener screenListener : listeners) {
                if (listener == screenListener) {
                    break loop;
                }
            }
            listeners.add(listener);
        }
    }

    public void removeListener(ScreenListener listener) {
        // ArrayList.remove drops only the first entry equal to the listener.
        listeners.remove(listener);
    }
}
