package com.dorlaria.kot32.tomatotime.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 进度圈的进场动画：开始时显示进度圈，结束后开始计时。
 */
public class EnterAnimationListener extends AnimatorListenerAdapter {
    private final CountActivity activity;

    public EnterAnimationListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.progressCircle.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skipped when the activity is destroyed or finishing, so no timer starts for a screen
        // that is gone.
        if (!CountActivity.destroyed && !activity.isFinishing()) {
            activity.taskManager.disPatchToDoTask(activity.getApplicationContext(), activity.currentThing,
                    activity.timerListener, activity.todoTasks, activity.isLastTask);
        }
    }
}
