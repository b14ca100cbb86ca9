package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.manager.CountdownTimer;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;

/**
 * 结束休息：休息计时跳到终点（计时界面随之回到列表或开始下一个），关掉放松页。
 */
class ExitClickListener implements View.OnClickListener {
    private final RelaxActivity activity;

    ExitClickListener(RelaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountdownTimer relax = ToDoTaskManager.getInstance().getRelaxCount();
        // The null and status checks keep the seek away from a timer that is missing or no longer
        // in rest.
        if (relax != null && relax.status == ToDoTaskManager.TIMER_TAG.RELAX) {
            relax.seek(100);
        }
        activity.finish();
    }
}
