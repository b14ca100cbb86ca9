package com.dorlaria.kot32.tomatotime.activity;

import android.app.Dialog;
import android.view.View;

import com.kot32.ksimplelibrary.data.preference.SharedPreferencesHelper;
import com.dorlaria.kot32.tomatotime.manager.CountdownTimer;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.util.PausableCountDownTimer;

/**
 * 结束暂停，继续计时（暂停时间用完时 PauseCountDownTimer 也走这里）。
 */
public class ContinueClickListener implements View.OnClickListener {
    private final CountActivity activity;
    private final Dialog dialog;
    private final PausableCountDownTimer dialogCount;

    public ContinueClickListener(CountActivity activity, Dialog dialog, PausableCountDownTimer dialogCount) {
        this.activity = activity;
        this.dialog = dialog;
        this.dialogCount = dialogCount;
    }

    @Override
    public void onClick(View v) {
        dialogCount.cancel();
        // Dismissing is skipped when the dialog is no longer on screen.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.paused = false;
        CountdownTimer todoCount = ToDoTaskManager.getInstance().getTodoCount();
        // 暂停的时间不算进计时：开始时刻后移，onResume 的校准才不会把它补回来
        SharedPreferencesHelper.addLongPreference("current_time_count", System.currentTimeMillis() - todoCount.getPeridTime());
        todoCount.resume();
    }
}
