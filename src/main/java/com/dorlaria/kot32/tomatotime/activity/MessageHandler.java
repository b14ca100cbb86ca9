/*
 * Runs on the main looper, so any thread can post a Message to it. Each message dismisses the
 * backup screen's progress dialog if there is one and toasts msg.obj, which must be a String or
 * the cast throws ClassCastException.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 备份界面的消息：关掉进度框，提示 msg.obj 里的文字
 */
public class MessageHandler extends Handler {
    private final Context context;
    private final AsyncActivity activity;

    public MessageHandler(Context context, AsyncActivity activity) {
        super(Looper.getMainLooper());
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
    }
}
