// Stand-in for LeanCloud's com.avos.avoscloud.AVOSCloud. initialize() starts the app's in-process
// store empty (as a new process would): no objects, nobody signed in.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    /**
     * Both keys go unused here, unlike LeanCloud.
     */
    public static void initialize(Context context, String applicationId, String clientKey) {
        synchronized (AVObject.STORE) {
            AVObject.STORE.clear();
        }
        AVUser.current = null;
    }
}
