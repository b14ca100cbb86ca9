/*
 * Submits the new task set from AddTaskActivity; success is judged only by the id that saveTask
 * leaves on the task.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 保存待办集；保存成功（得到 id）后以结果码 2 返回。
 */
public class TaskSubmitClickListener implements View.OnClickListener {
    private final AddTaskActivity activity;

    public TaskSubmitClickListener(AddTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveTask();
        // An id still 0 means nothing was stored, so the screen stays open with no result set and
        // the user can try again.
        if (activity.task.getId() != 0) {
            activity.setResult(2);
            activity.finish();
        }
    }
}
