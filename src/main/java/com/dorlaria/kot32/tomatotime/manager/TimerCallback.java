/*
 * A timer uses these methods to report the start, every tick and the end of each timed segment,
 * and each call carries that segment's TIMER_TAG.
 */
package com.dorlaria.kot32.tomatotime.manager;

/**
 * 计时回调：每段计时（TIMER_TAG）的开始、每次跳动与结束，都在主线程。
 */
public interface TimerCallback {

    void onStart(ToDoTaskManager.TIMER_TAG tag);

    /**
     * remainTime 为剩余毫秒，percent 为已过去的百分比（0 到 100）。
     */
    void onTick(ToDoTaskManager.TIMER_TAG tag, long remainTime, int percent);

    void onFinish(ToDoTaskManager.TIMER_TAG tag);
}
