package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;

import com.kot32.ksimplelibrary.util.preference.SPUtils;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.manager.TimerCallback;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.util.VibratorUtil;

import net.tsz.afinal.FinalDb;

/**
 * 倒计时界面的计时回调：刷新时间与进度圈，工作结束时响铃并记下完成与完成记录，休息结束后回到列表
 * （待办集则开始下一个 ToDo）。
 */
class TimerCallbackImpl implements TimerCallback {
    private final CountDownActivity activity;

    TimerCallbackImpl(CountDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(ToDoTaskManager.TIMER_TAG tag) {
        if (tag == ToDoTaskManager.TIMER_TAG.TODO) {
            // 进程被杀后靠它们找回当前的 ToDo、重开学霸模式
            SPUtils.addIntPreference("current_todo_id", activity.thing.getId());
            SPUtils.addStringPreference("recentActivity", "CountDownActivity");
            // The share button is bound again on every work start, so it always refers to the
            // current thing.
            activity.shareButton.setOnClickListener(new CountDownShareListener(activity));
            if (activity.bgmPlayer != null) {
                activity.bgmPlayer.start();
            }
            if ((boolean) SPUtils.getPreference("isXueba", false)) {
                MyApplication.instance.startXueba();
            }
        } else {
            // Both the rest colour and whether RelaxActivity opens come from preferences; a
            // default_relax_time of 0 or less keeps the relax page closed.
            activity.setColor((int) SPUtils.getPreference("relax_bg", -13382503));
            if ((int) SPUtils.getPreference("default_relax_time", 5) > 0) {
                activity.startActivity(new Intent(activity, RelaxActivity.class));
            }
        }
    }

    @Override
    public void onTick(ToDoTaskManager.TIMER_TAG tag, long remainTime, int percent) {
        // Rounds up to whole seconds: 61500 ms left gives 62 seconds, shown as minutes 1 and
        // seconds 2 through padTwo.
        long seconds = (remainTime + 999) / 1000;
        String text = CountDownActivity.padTwo(String.valueOf(seconds / 60)) + ":" + CountDownActivity.padTwo(String.valueOf(seconds % 60));
        // The text and the percent travel in one message to the activity's handler, which updates
        // the views.
        activity.handler.obtainMessage(CountDownHandler.MSG_TICK, percent, 0, text).sendToTarget();
        if (tag == ToDoTaskManager.TIMER_TAG.TODO) {
            // saveProgress 用它们恢复被杀前的进度
            SPUtils.addIntPreference("current_percent", percent);
            SPUtils.addLongPreference("current_time", System.currentTimeMillis());
        }
    }

    @Override
    public void onFinish(ToDoTaskManager.TIMER_TAG tag) {
        if (tag == ToDoTaskManager.TIMER_TAG.TODO) {
            // MediaPlayer calls throw IllegalStateException when the player is in the wrong state;
            // catching it keeps the vibration and the completion record from being skipped.
            try {
                if (activity.bgmPlayer != null && activity.bgmPlayer.isPlaying()) {
                    activity.bgmPlayer.pause();
                }
                if (activity.ringPlayer != null) {
                    activity.ringPlayer.start();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if ((boolean) SPUtils.getPreference("in_todo_is_open_vibrator", true)) {
                VibratorUtil.vibrate(activity, (int) SPUtils.getPreference("vibrate_length", 1000));
            }
            recordCompletion();
        } else if (activity.fromTask && activity.currentIndex + 1 < activity.idArray.length) {
            startNextTodo();
        } else {
            activity.finish();
        }
    }

    /**
     * 完成次数记在 I3，按次数解锁成就；同 CountActivity.completeTodo 存一条完成记录。
     */
    private void recordCompletion() {
        FinalDb db = FinalDb.create(activity.getApplicationContext());
        Record record = new Record(activity.thing.getName(), activity.thing.getTime(), 100);
        record.saveToLocal(activity.getApplicationContext());
        record.saveToServer();
        // The row is read again by id so I3 grows from its stored value, e.g. 4 becomes 5 and 5 is
        // passed to unlockAchievement; a missing row skips both, though the Record is already
        // saved.
        ToDoThings2 saved = db.findById(activity.thing.getId(), ToDoThings2.class);
        if (saved != null) {
            saved.setI3(saved.getI3() + 1);
            saved.setIsComplied(1);
            db.update(saved);
            activity.unlockAchievement(saved.getI3());
        }
    }

    private void startNextTodo() {
        // The index moves before the lookup; a missing row ends the screen instead of starting
        // another timer.
        activity.currentIndex++;
        ToDoThings2 next = FinalDb.create(activity.getApplicationContext()).findById(activity.idArray[activity.currentIndex], ToDoThings2.class);
        if (next == null) {
            activity.finish();
            return;
        }
        activity.thing = next;
        activity.updateTaskInfo();
        activity.thingsName.setText(next.getName());
        activity.setColor((int) SPUtils.getPreference("work_bg", -1947056));
        // 关掉盖在上面的放松页
        Intent intent = new Intent(activity, CountDownActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.taskManager.disPatchToDoTask(activity.getApplicationContext(), next, this);
    }
}
