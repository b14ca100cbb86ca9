/*
 * Save handler for the task-set editor. It calls saveTaskName, then compares the input text with
 * the task's stored name. The screen finishes only when they are equal, so an edit that did not
 * take keeps the screen open.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 保存待办集的名称与颜色；保存成功后关闭。
 */
public class AfternoonClickListener implements View.OnClickListener {
    private final EditTaskActivity activity;

    public AfternoonClickListener(EditTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveTaskName();
        // 保存成功后名称与输入框一致
        if (activity.nameInput.getText().toString().equals(activity.task.getName())) {
            activity.finish();
        }
    }
}
