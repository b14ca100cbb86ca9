/*
 * Ends the rest period early in CountActivity by stopping the relax countdown and calling the
 * RELAX finish callback by hand.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;

/**
 * 跳过休息，当作休息已结束。
 */
public class SkipClickListener implements View.OnClickListener {
    private final CountActivity activity;

    public SkipClickListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks outside the RELAX status do nothing.
        if (activity.taskManager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.RELAX) {
            activity.taskManager.getRelaxCount().cancel();
            activity.timerListener.onFinish(ToDoTaskManager.TIMER_TAG.RELAX);
        }
    }
}
