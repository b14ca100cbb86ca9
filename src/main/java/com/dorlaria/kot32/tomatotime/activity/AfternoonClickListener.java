package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 保存待办集的新名称；改名成功后关闭。
 */
public class AfternoonClickListener implements View.OnClickListener {
    private final EditTaskActivity activity;

    public AfternoonClickListener(EditTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldName = activity.task.getName();
        activity.saveTaskName();
        if (oldName == null || !oldName.equals(activity.task.getName())) {
            activity.finish();
        }
    }
}
