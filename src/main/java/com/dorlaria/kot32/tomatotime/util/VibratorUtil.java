/*
 * Vibrates the device once for the given number of milliseconds and does nothing when the vibrator
 * service is unavailable.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
