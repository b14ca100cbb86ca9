/*
 * Counts down the work segment. When it ends, it reports the finish and then starts the manager's
 * rest countdown, but only if that rest timer is still the same one and has not been cancelled.
 */
package com.dorlaria.kot32.tomatotime.manager;

/**
 * 工作计时：结束后开始同一次派发的休息计时。
 */
public class TodoTimer extends CountdownTimer {

    public TodoTimer(ToDoTaskManager manager, long totalTime, long interval, ToDoTaskManager.TIMER_TAG tag, TimerCallback callback) {
        super(manager, totalTime, interval, tag);
        this.callback = callback;
    }

    @Override
    void onFinish() {
        CountdownTimer relaxTimer = manager.relaxTimer;
        callback.onFinish(tag);
        // 回调里可能已取消或重新派发任务，此时不再休息
        if (manager.relaxTimer == relaxTimer && relaxTimer != null && !relaxTimer.cancelled) {
            callback.onStart(ToDoTaskManager.TIMER_TAG.RELAX);
            relaxTimer.start();
        }
    }
}
