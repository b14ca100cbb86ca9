/*
 * Writes every colour the picker reports straight into the task being edited in AddTaskActivity,
 * so the last pick before saving wins.
 */
package com.dorlaria.kot32.tomatotime.activity;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * 新待办集的颜色。
 */
public class TaskColorChangedListener implements OnColorChangedListener {
    private final AddTaskActivity activity;

    public TaskColorChangedListener(AddTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.task.setColor(color);
    }
}
