package com.dorlaria.kot32.tomatotime.manager;

import android.content.Context;

import com.kot32.ksimplelibrary.util.preference.SharedPreferencesUtil;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Runs one to-do countdown followed by a relax countdown, one pair at a time.
 */
public class ToDoTaskManager {

    private static ToDoTaskManager instance;
    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    CountdownTimer relaxTimer;
    private CountdownTimer todoTimer;
    public boolean running = false;
    private List<CountdownTimer> timers = new ArrayList<>();

    /**
     * Lazy singleton with no locking, so it must be first called from a single thread.
     */
    public static ToDoTaskManager getInstance() {
        if (instance == null) {
            instance = new ToDoTaskManager();
        }
        return instance;
    }

    /**
     * Cancels every timer ever added, because the list is never cleared and keeps the old pairs as
     * well.
     */
    public void cancelCurrentTask() {
        for (CountdownTimer timer : timers) {
            timer.cancel();
        }
        running = false;
    }

    public void disPatchToDoTask(Context context, final ToDoThings2 things, final TimerCallback callback) {
        // Relax length is in minutes and defaults to 5, so 5 gives 5 * 60 * 1000 = 300000 ms.
        int relaxTime = (int) SharedPreferencesUtil.getPreference("default_relax_time", 5);
        relaxTimer = new CountdownTimer(this, relaxTime * 60 * 1000, 1000, TIMER_TAG.RELAX);
        // Task time is in minutes, so 25 gives 1500000 ms with a 1000 ms tick. int overflow begins
        // past about 35791 minutes.
        todoTimer = new TodoTimer(this, things.getTime() * 60 * 1000, 1000, TIMER_TAG.TODO, callback);
        todoTimer.setButtonAndCircle(things, context, callback);
        relaxTimer.setButtonAndCircle(things, context, callback);
        // The to-do timer is the only one started here, so the relax timer waits for something
        // else to start it.
        callback.onStart(TIMER_TAG.TODO);
        todoTimer.start();
        timers.add(todoTimer);
        timers.add(relaxTimer);
    }

    /**
     * Returns 0 while idle. It must not be called before the first dispatch, because both timers
     * are still null then.
     */
    public int getCurrentPercent() {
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
        return todoTimer.status != TIMER_TAG.NOTHING ? TIMER_TAG.TODO : relaxTimer.status != TIMER_TAG.NOTHING ? TIMER_TAG.RELAX : TIMER_TAG.NOTHING;
    }

    public CountdownTimer getRelaxCount() {
        return relaxTimer;
    }

    public CountdownTimer getTodoCount() {
        return todoTimer;
    }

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
