/*
 * When the dialog closes, removes CountDownActivity's shared dialogBanner from the given
 * container. A View can have only one parent, and the same banner instance is added again the next
 * time the dialog opens.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.DialogInterface;
import android.view.ViewGroup;

/**
 * 对话框关闭时把复用的横幅从容器里取下，下次打开可以再放进去。
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final CountDownActivity activity;
    private final ViewGroup container;

    DialogDismissListener(CountDownActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        container.removeView(activity.dialogBanner);
    }
}
