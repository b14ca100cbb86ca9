/*
 * Writes each picked color onto the activity's task object right away; nothing is persisted in
 * this class.
 */
package com.dorlaria.kot32.tomatotime.activity;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * 待办集的颜色（随改名一起保存）。
 */
public class ColorChangeListener implements OnColorChangedListener {
    private final EditTaskActivity activity;

    public ColorChangeListener(EditTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.task.setColor(color);
    }
}
