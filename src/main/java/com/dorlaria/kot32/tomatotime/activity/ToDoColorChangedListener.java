/*
 * Each colour the picker reports overwrites situation on AddToDoActivity's thing, so the last pick
 * before saving is the one kept.
 */
package com.dorlaria.kot32.tomatotime.activity;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * 新 ToDo 的颜色存在 situation。
 */
public class ToDoColorChangedListener implements OnColorChangedListener {
    private final AddToDoActivity activity;

    public ToDoColorChangedListener(AddToDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.thing.setSituation(color);
    }
}
