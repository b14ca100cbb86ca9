/*
 * TransitionAction that MainActivity uses when opening the timer page. When it starts, it applies
 * the platform fade-in and fade-out animations to that activity change.
 */
package com.dorlaria.kot32.tomatotime.activity;

import com.dorlaria.kot32.tomatotime.util.TransitionHelper;

/**
 * 从卡片进入计时页：用简单的淡入淡出代替共享元素动画。
 */
public class CountDownTransitionAction implements TransitionHelper.TransitionAction {
    private MainActivity activity;

    public CountDownTransitionAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
