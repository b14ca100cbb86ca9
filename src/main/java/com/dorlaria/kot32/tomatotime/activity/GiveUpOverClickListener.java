package com.dorlaria.kot32.tomatotime.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 提前完成：工作计时跳到终点，下一次跳动时按完成记录并开始休息。
 */
class GiveUpOverClickListener implements View.OnClickListener {
    private final CountDownActivity activity;
    private final Dialog dialog;

    GiveUpOverClickListener(CountDownActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.taskManager.getTodoCount().seek(100);
    }
}
