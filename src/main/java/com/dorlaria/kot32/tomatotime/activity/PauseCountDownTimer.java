/*
 * Drives the countdown inside the pause dialog. Each tick writes the progress to the count
 * screen's seekPosition, and when time runs out it resumes through ContinueClickListener.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.util.PausableCountDownTimer;

/**
 * 暂停对话框的倒计时。一次计时里所有暂停共用这段时间：已用的百分比记在 seekPosition，
 * 下次暂停从那里接着走；用完（100）就自动继续计时。
 */
public class PauseCountDownTimer extends PausableCountDownTimer {
    private final CountActivity activity;
    private final long total;
    private final TextView clock;
    private final Dialog dialog;

    public PauseCountDownTimer(CountActivity activity, long millisInFuture, long countDownInterval, TextView clock, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.total = millisInFuture;
        this.clock = clock;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Gives the percent of total that has elapsed; for example, a total of 300000 ms with
        // 150000 ms left gives 50.0.
        activity.seekPosition = (total - millisUntilFinished) * 100f / total;
        // Adding 999 before the integer division rounds up, so 1500 ms left shows 2 seconds, not
        // 1.
        clock.setText(CountTimerListener.format((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        activity.seekPosition = 100;
        // Resumes by the same path as the dialog's continue action, passing this timer and a null
        // view.
        new ContinueClickListener(activity, dialog, this).onClick(null);
    }
}
