// Stand-in for LeanCloud's com.avos.avoscloud.AVAnalytics: analytics are not sent anywhere.
package com.avos.avoscloud;

import android.content.Context;

public class AVAnalytics {

    public static void onEvent(Context context, String event) {
    }

    /**
     * The enable flag is ignored here; LeanCloud turns crash reporting on or off.
     */
    public static void enableCrashReport(Context context, boolean enable) {
    }
}
