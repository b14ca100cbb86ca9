package com.dorlaria.kot32.tomatotime.activity;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * 修改 ToDo 的颜色（situation）。
 */
public class ColorChangedListener implements OnColorChangedListener {
    private final EditActivity activity;

    public ColorChangedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.todo.setSituation(color);
    }
}
