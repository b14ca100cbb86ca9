/*
 * Hands saving entirely to AddToDoActivity.saveThing with the argument 0; this listener does no
 * checks and does not close the screen.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 保存新的 ToDo（普通模式 0）。
 */
public class ToDoSubmitClickListener implements View.OnClickListener {
    private final AddToDoActivity activity;

    public ToDoSubmitClickListener(AddToDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveThing(0);
    }
}
