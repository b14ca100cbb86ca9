/*
 * OK handler for RemoveAdOldActivity's success dialog. It dismisses the dialog first and then
 * finishes the activity, returning to the previous screen.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.DialogInterface;

/**
 * 激活成功的对话框：知道了，关闭界面
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
    private final RemoveAdOldActivity activity;

    public DialogOkListener(RemoveAdOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
