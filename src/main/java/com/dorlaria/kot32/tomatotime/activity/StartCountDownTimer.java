/*
 * Shows a short countdown on CountActivity's button and, when it runs out, starts the next item:
 * nextTask when the count came from a task set, otherwise a fresh timer through
 * initTimerAndListeners.
 */
package com.dorlaria.kot32.tomatotime.activity;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.PausableCountDownTimer;

/**
 * 休息结束后等几秒再开始下一个：待办集里的下一项，或者循环 / 限定次数里的下一次。
 */
public class StartCountDownTimer extends PausableCountDownTimer {
    private final CountActivity activity;

    public StartCountDownTimer(CountActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds, so 2500 ms left shows 3 and 1 ms left still shows 1.
        activity.countDownButton.setText((millisUntilFinished + 999) / 1000 + activity.getString(R.string.count_start_in));
    }

    @Override
    public void onFinish() {
        if (activity.isFromTask) {
            activity.nextTask();
        } else {
            activity.initTimerAndListeners();
        }
    }
}
