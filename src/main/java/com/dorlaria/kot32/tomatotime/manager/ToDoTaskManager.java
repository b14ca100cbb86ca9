/*
 * Runs the countdown for one to-do item and the rest period after it, through a lazily created
 * singleton. Each dispatch overload builds a to-do timer and a relax timer, starts only the to-do
 * timer, and appends both to a shared list. cancelCurrentTask walks that list to stop them. The
 * current status and progress are read from the status fields of the two most recent timers, with
 * the to-do timer checked first. A caller must dispatch before it uses getRelaxCount or
 * getTodoCount, because both return null until then.
 */
package com.dorlaria.kot32.tomatotime.manager;

import android.content.Context;

import com.kot32.ksimplelibrary.util.preference.SharedPreferencesUtil;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ToDoTaskManager {

    private static ToDoTaskManager instance;
    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    CountdownTimer relaxTimer;
    private CountdownTimer todoTimer;
    public boolean running = false;
    /**
     * Each dispatch appends its two timers and nothing removes them, so entries from earlier
     * dispatches stay here and are cancelled again by cancelCurrentTask.
     */
    private List<CountdownTimer> timers = new ArrayList<>();

    public static ToDoTaskManager getInstance() {
        if (instance == null) {
            instance = new ToDoTaskManager();
        }
        return instance;
    }

    public void cancelCurrentTask() {
        for (CountdownTimer timer : timers) {
            timer.cancel();
        }
        running = false;
    }

    public void disPatchToDoTask(Context context, final ToDoThings2 things, final TimerCallback callback) {
        // The preference is in minutes and defaults to 5. For example, 5 becomes 5 * 60 * 1000 =
        // 300000 ms, counted down in 1000 ms ticks.
        int relaxTime = (int) SharedPreferencesUtil.getPreference("default_relax_time", 5);
        relaxTimer = new CountdownTimer(this, relaxTime * 60 * 1000, 1000, TIMER_TAG.RELAX);
        // getTime() is in minutes, so 25 gives 1500000 ms. The product is an int, so it is exact
        // only up to 35791 minutes.
        todoTimer = new TodoTimer(this, things.getTime() * 60 * 1000, 1000, TIMER_TAG.TODO, callback);
        todoTimer.setButtonAndCircle(things, context, callback);
        relaxTimer.setButtonAndCircle(things, context, callback);
        // Only the to-do timer is started here; TodoTimer starts the relax timer when the to-do
        // ends.
        callback.onStart(TIMER_TAG.TODO);
        // Unlike the other overload, onStart fires here before the timer is started.
        todoTimer.start();
        // The relax timer is recorded at once, even though it has not started yet, so a cancel
        // during the to-do phase also reaches it.
        timers.add(todoTimer);
        timers.add(relaxTimer);
    }

    /**
     * 正计时（CountActivity）：工作段最长 3 小时，由用户结束；休息用 ToDo 自己的休息时间 I8，
     * 没有设置时是 default_relax_time。tasks 与 isLast 只是待办集的信息，本版本没有长休息的设置。
     */
    public void disPatchToDoTask(Context context, ToDoThings3 things, TimerListener listener, ToDoTasks tasks, boolean isLast) {
        // A non-zero I8 overrides the preference. For example, I8 = 10 gives 600000 ms. I8 = 0
        // falls back to default_relax_time, or 5 if that is unset.
        int relaxTime = things.getI8() != 0 ? things.getI8() : (int) SharedPreferencesUtil.getPreference("default_relax_time", 5);
        relaxTimer = new CountdownTimer(this, relaxTime * 60 * 1000, 1000, TIMER_TAG.RELAX);
        // The work phase is fixed at 3 * 60 * 60 * 1000 = 10800000 ms, whatever the item's own
        // time is.
        todoTimer = new TodoTimer(this, 3 * 60 * 60 * 1000, 1000, TIMER_TAG.TODO, listener);
        // In this overload only the relax timer is given the item, the context and the listener
        // through setButtonAndCircle.
        relaxTimer.setButtonAndCircle(things, context, listener);
        // 先开始计时，回调里读到的状态才是 TODO
        todoTimer.start();
        listener.onStart(TIMER_TAG.TODO);
        timers.add(todoTimer);
        timers.add(relaxTimer);
    }

    /**
     * Returns 0 while idle, including before the first dispatch.
     */
    public int getCurrentPercent() {
        // The switch has no NOTHING case, so the idle status keeps this initial 0.
        int p = 0;
        switch (getCurrentStatus()) {
            case TODO:
                p = todoTimer.getPercent();
                break;
            case RELAX:
                p = relaxTimer.getPercent();
                break;
        }
        return p;
    }

    public TIMER_TAG getCurrentStatus() {
        // To-do takes priority, so the result is RELAX only once the to-do timer has returned to
        // NOTHING.
        // Before the first dispatch both timers are null, which counts as idle.
        return todoTimer != null && todoTimer.status != TIMER_TAG.NOTHING ? TIMER_TAG.TODO : relaxTimer != null && relaxTimer.status != TIMER_TAG.NOTHING ? TIMER_TAG.RELAX : TIMER_TAG.NOTHING;
    }

    public CountdownTimer getRelaxCount() {
        return relaxTimer;
    }

    public CountdownTimer getTodoCount() {
        return todoTimer;
    }

    /**
     * Status values that getCurrentStatus returns and onStart receives. Each timer is also tagged
     * with one of them when it is created.
     */
    public enum TIMER_TAG {

        /**
         * 当前为备忘时间
         */
        TODO,

        /**
         * 当前为休息时间
         */
        RELAX,

        /**
         * 空闲
         */
        NOTHING,
    }
}
