package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.kot32.ksimplelibrary.data.preference.SharedPreferencesHelper;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.manager.TimerListener;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;

/**
 * CountActivity 的计时回调。ToDo 正计时（显示已用时间），结束时记录完成；
 * 休息倒计时，结束后按待办集、限定次数或循环开始下一个，否则关闭界面。
 */
public class CountTimerListener implements TimerListener {
    private final CountActivity activity;

    public CountTimerListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ToDoTaskManager.TIMER_TAG tag) {
        boolean todo = tag == ToDoTaskManager.TIMER_TAG.TODO;
        activity.progressCircle.setAlpha(1.0f);
        activity.pauseButton.setVisibility(todo ? View.VISIBLE : View.GONE);
        activity.skipButton.setVisibility(todo ? View.GONE : View.VISIBLE);
        activity.inputExpView.setVisibility(todo ? View.GONE : View.VISIBLE);
        if (todo) {
            // 开始时刻与正在计时的 ToDo，进程被杀后 restoreTimer 据此恢复；恢复时保留原来的开始时刻
            if ((long) SharedPreferencesHelper.getPreference("current_time_count", 0L) == 0L) {
                SharedPreferencesHelper.addLongPreference("current_time_count", System.currentTimeMillis());
            }
            SharedPreferencesHelper.addBooleanPreference("isSystemKilled", true);
            SharedPreferencesHelper.addIntPreference("current_todo_id", activity.currentThing.getId());
            setBgmPlaying(true);
        } else {
            activity.inputExpView.setText(activity.getString(R.string.count_input_exp));
            activity.inputExpView.setOnClickListener(new InputExpClickListener(activity));
        }
        activity.updateExtraInfo();
    }

    @Override
    public void onTick(ToDoTaskManager.TIMER_TAG tag, long remainTime, int percent) {
        if (tag == ToDoTaskManager.TIMER_TAG.TODO) {
            long elapsed = activity.taskManager.getTodoCount().getPeridTime();
            activity.countDownButton.setText(format(elapsed / 1000));
            int minutes = activity.currentThing.getTime();
            // Example: with a 25-minute target and 5 minutes used, 300000 / 1500000 = 0.2; past
            // the target the value goes above 1. Without a target, the timer's own percent is
            // used.
            activity.progressCircle.setPercent(minutes > 0 ? elapsed / (minutes * 60000f) : percent / 100f);
        } else {
            // Rounds up so that a partial second still shows: 1500 ms gives (1500 + 999) / 1000 =
            // 2, and 0 shows only when nothing remains.
            activity.countDownButton.setText(format((remainTime + 999) / 1000));
            // percent here is the elapsed share, so the circle shrinks: 30 gives 0.7.
            activity.progressCircle.setPercent((100 - percent) / 100f);
        }
    }

    @Override
    public void onFinish(ToDoTaskManager.TIMER_TAG tag) {
        ring();
        if (tag == ToDoTaskManager.TIMER_TAG.TODO) {
            SharedPreferencesHelper.addLongPreference("current_time_count", 0L);
            setBgmPlaying(false);
            if (activity.hasRemainingLimit) {
                activity.remainingTimes--;
            }
            activity.completeTodo();
        } else {
            boolean more;
            // Checked in this order: a task set decides by its index, then a repeat limit, and
            // only otherwise the loop button, which counts as on when fully opaque.
            if (activity.isFromTask) {
                more = activity.currentChildIndex < activity.taskIds.length - 1;
            } else if (activity.hasRemainingLimit) {
                more = activity.remainingTimes > 0;
            } else {
                more = activity.loopButton.getAlpha() == 1.0f;
            }
            if (more) {
                activity.startCountDown();
            } else {
                activity.finish();
            }
        }
    }

    // 亮屏并响铃
    private void ring() {
        activity.acquireWakeLockAndSchedule();
        try {
            // An IllegalStateException from a player in the wrong state is printed instead of
            // ending the finish callback.
            if (activity.dingPlayer != null) {
                activity.dingPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 选了背景音且没有关掉时，只在 ToDo 进行中播放
    private void setBgmPlaying(boolean play) {
        if (activity.bgmPlayer == null || activity.musicView.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            // Playing also requires musicView to be fully opaque. Pausing happens only while the
            // player is actually playing, so a stopped player is not asked to change state.
            if (play && activity.musicView.getAlpha() == 1.0f) {
                activity.bgmPlayer.start();
            } else if (!play && activity.bgmPlayer.isPlaying()) {
                activity.bgmPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 秒数显示为 mm:ss，满一小时为 h:mm:ss
    static String format(long seconds) {
        // Example: 3725 seconds gives 1:02:05 and 125 gives 02:05. Minutes use seconds % 3600, so
        // they roll over once hours are shown.
        String mmss = CountActivity.padTwoDigits(String.valueOf(seconds % 3600 / 60)) + ":"
                + CountActivity.padTwoDigits(String.valueOf(seconds % 60));
        return seconds >= 3600 ? seconds / 3600 + ":" + mmss : mmss;
    }
}
