/*
 * Color picker callback for AddFutureTaskActivity. Each picked color is written straight into the
 * futureTask being built, so it always holds the most recent pick.
 */
package com.dorlaria.kot32.tomatotime.activity;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * 未来计划的颜色。
 */
public class FutureColorChangedListener implements OnColorChangedListener {
    private final AddFutureTaskActivity activity;

    public FutureColorChangedListener(AddFutureTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.futureTask.setColor(color);
    }
}
