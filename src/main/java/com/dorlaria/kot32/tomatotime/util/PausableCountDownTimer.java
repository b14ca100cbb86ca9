/*
 * Counts down on the main looper by posting one Runnable that reschedules itself until a fixed
 * stop time. start and seek both go through restart, which moves stopTime and reposts the tick.
 * The running flag is the only state gating seek, and cancel or finishing clears it.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可按百分比跳转的倒计时，在主线程计时，回调也在主线程。
 */
public abstract class PausableCountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Absolute elapsedRealtime deadline, so each tick's remaining time comes from the clock rather
     * than from adding up delays.
     */
    private long stopTime;
    /**
     * True between start and cancel or finish; seek does nothing while it is false.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
            } else {
                onTick(left);
                // The delay is capped at the time left, so the last tick lands on the stop time
                // instead of up to one interval late.
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };

    public PausableCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    // 从头开始，之前的 seek 不再有效
    public final void start() {
        running = true;
        restart(millisInFuture);
    }

    public final void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * 跳到已走过 percent（0-100）的位置，例如 50 表示只剩一半时间；只对运行中的计时有效。
     */
    public final void seek(float percent) {
        if (running) {
            // Example: a 1,500,000 ms timer seeked to 40 restarts with 900,000 ms left; a percent
            // above 100 gives a negative remainder, so the next tick calls onFinish at once.
            restart((long) (millisInFuture * (100 - percent) / 100));
        }
    }

    private void restart(long remainTime) {
        // Removing the pending tick first keeps only one tick chain alive, so ticks never double
        // up after repeated seeks.
        handler.removeCallbacks(tick);
        stopTime = SystemClock.elapsedRealtime() + remainTime;
        handler.post(tick);
    }
}
