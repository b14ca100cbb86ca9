/*
 * Per-tick job for the lock screen. It stops its executor once the screen is destroyed and moves
 * onto the UI thread. It then shows the wall-clock time and renders the active countdown as
 * minutes and seconds plus a progress circle.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.os.Looper;

import com.dorlaria.kot32.tomatotime.manager.CountdownTimer;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;

import java.util.Date;

/**
 * 每秒刷新锁屏上的时钟、剩余时间和进度圈；界面关闭后停掉定时器。
 */
class ClockTask implements Runnable {
    private final ScreenLockActivity activity;

    ClockTask(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ScreenLockActivity.isDestroyed) {
            activity.clockExecutor.shutdown();
            return;
        }
        // A run on the executor thread re-posts itself; the copy on the main thread then does the
        // updates.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
            return;
        }
        activity.taskInfoText.setText(activity.timeFormat.format(new Date()));
        ToDoTaskManager manager = ToDoTaskManager.getInstance();
        if (manager.getTodoCount() == null) {
            return;
        }
        CountdownTimer timer = manager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.RELAX ? manager.getRelaxCount() : manager.getTodoCount();
        // Remaining milliseconds are rounded up to whole seconds: 61001 ms gives 62 seconds, shown
        // as 1 minute and 2 seconds, and 0 ms gives 0.
        long seconds = (timer.getRemainTime() + 999) / 1000;
        activity.countDownButton.setText(CountDownActivity.padTwo(String.valueOf(seconds / 60)) + ":" + CountDownActivity.padTwo(String.valueOf(seconds % 60)));
        // The timer percent is read as 0 to 100 and inverted, so 25 sets the circle to 0.75.
        activity.progressCircle.setPercent(1 - timer.getPercent() / 100f);
    }
}
