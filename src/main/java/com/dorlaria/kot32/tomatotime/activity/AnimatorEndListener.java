/*
 * Listens to the countdown screen's entry animation. On start it hides four controls from the
 * layout that CountDownActivity shares with CountActivity; on end it calls saveProgress.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;

/**
 * 进场动画：开始时藏起布局里正计时（CountActivity）才用的按钮，结束后开始计时。
 */
class AnimatorEndListener extends AnimatorListenerAdapter {
    private final CountDownActivity activity;

    AnimatorEndListener(CountDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int[] ids = {R.id.pause, R.id.skip, R.id.count_down_loop, R.id.count_down_music};
        for (int id : ids) {
            // Each id must exist in the layout, since the result of findViewById is used without a
            // null check.
            activity.findViewById(id).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Guards against the animation ending after the user has already left the screen.
        if (!activity.isFinishing()) {
            activity.saveProgress();
        }
    }
}
