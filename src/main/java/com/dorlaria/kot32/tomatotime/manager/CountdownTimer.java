package com.dorlaria.kot32.tomatotime.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

/**
 * 可暂停、可跳转的倒计时，在主线程上按 interval 跳动。
 */
public class CountdownTimer {

    final ToDoTaskManager manager;
    final long totalTime;
    final long interval;
    final ToDoTaskManager.TIMER_TAG tag;
    /**
     * NOTHING while idle, finished or cancelled. Set to tag while counting, which pause relies on
     * to decide whether to act.
     */
    public ToDoTaskManager.TIMER_TAG status = ToDoTaskManager.TIMER_TAG.NOTHING;
    TimerCallback callback;
    // 已经走过的毫秒
    long passedTime;
    private boolean paused;
    boolean cancelled;
    /**
     * Bound to the main looper, so ticks and callbacks run on the UI thread whatever thread start
     * is called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountdownTimer(ToDoTaskManager manager, long totalTime, long interval, ToDoTaskManager.TIMER_TAG tag) {
        this.manager = manager;
        this.totalTime = totalTime;
        this.interval = interval;
        this.tag = tag;
    }

    /**
     * 按钮上的时间和进度圈由回调负责刷新。
     */
    public void setButtonAndCircle(Parcelable things, Context context, TimerCallback callback) {
        // Only the callback is kept. The other arguments are not stored.
        this.callback = callback;
    }

    public void start() {
        status = tag;
        paused = false;
        cancelled = false;
        manager.running = true;
        // Dropping any pending step first stops a second start from running two tick chains at
        // double speed.
        handler.removeCallbacks(tickTask);
        if (callback != null) {
            // Reports right away so the UI shows the starting state before the first interval
            // passes.
            callback.onTick(tag, totalTime - passedTime, getPercent());
        }
        handler.postDelayed(tickTask, interval);
    }

    private void tick() {
        // Time advances by whole steps, not by wall clock.
        passedTime += interval;
        if (passedTime >= totalTime) {
            // For example, with totalTime 2500 and interval 1000, ticks land at 1000 and 2000. The
            // third makes 3000, which is clamped to 2500 and finishes.
            passedTime = totalTime;
            status = ToDoTaskManager.TIMER_TAG.NOTHING;
            onFinish();
        } else {
            if (callback != null) {
                callback.onTick(tag, totalTime - passedTime, getPercent());
            }
            handler.postDelayed(tickTask, interval);
        }
    }

    void onFinish() {
        manager.running = false;
        if (callback != null) {
            callback.onFinish(tag);
        }
    }

    /**
     * 马上结束，已计时的时间不变（正计时的停止）。
     */
    public void finish() {
        handler.removeCallbacks(tickTask);
        status = ToDoTaskManager.TIMER_TAG.NOTHING;
        // passedTime is kept, so getPeridTime still returns the time counted so far.
        onFinish();
    }

    public void cancel() {
        handler.removeCallbacks(tickTask);
        status = ToDoTaskManager.TIMER_TAG.NOTHING;
        paused = false;
        // The finish callback is not called, and manager.running is left as it was.
        cancelled = true;
    }

    public void pause() {
        // Does nothing when the timer is idle or already paused, so repeated calls are harmless.
        if (status != ToDoTaskManager.TIMER_TAG.NOTHING && !paused) {
            handler.removeCallbacks(tickTask);
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            // The next step comes a full interval after resuming. Any part of an interval that ran
            // before the pause is not counted.
            handler.postDelayed(tickTask, interval);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 已过去的百分比，0 到 100。
     */
    public int getPercent() {
        // A total of zero or less reports 100, which also avoids division by zero. For example,
        // 375000 passed of 1500000 gives 25.
        return totalTime <= 0 ? 100 : (int) (passedTime * 100 / totalTime);
    }

    /**
     * 跳到已过去 percent%（0 到 100）的位置。
     */
    public void seek(float percent) {
        // Clamped to the range from 0 to totalTime. For example, 50 on 1500000 gives 750000, and
        // 120 gives 1500000. No callback fires, so the UI updates on the next tick.
        passedTime = Math.max(0, Math.min(totalTime, (long) (totalTime * percent / 100)));
    }

    /**
     * 已计时的毫秒数。
     */
    public long getPeridTime() {
        return passedTime;
    }

    public long getRemainTime() {
        return totalTime - passedTime;
    }

    public void setmRemainTime(long remainTime) {
        // Converted to passed time and clamped. For example, a remaining time of 600000 out of
        // 1500000 sets passedTime to 900000, and a negative value sets it to totalTime.
        passedTime = Math.max(0, Math.min(totalTime, totalTime - remainTime));
    }
}
