// Stand-in for LeanCloud's com.avos.avoscloud.PushService: no push messages arrive.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }
}
