package com.dorlaria.kot32.tomatotime.activity;

import com.kot32.ksimplelibrary.manager.task.base.SimpleTask;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.util.common.DateFormats;

import net.tsz.afinal.FinalDb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 从同名的番茄记录统计今日与累计的次数、分钟数，算出计划进度，然后刷新界面。
 */
public class TodoLoadTask extends SimpleTask<Boolean> {
    private final TapInfoActivity activity;

    public TodoLoadTask(TapInfoActivity activity, String tag) {
        super(activity, tag);
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground() {
        // 后台线程不能用共享的 DateFormats
        SimpleDateFormat format = new SimpleDateFormat(DateFormats.parseFormat.toPattern());
        String today = format.format(new Date());
        List<Record> records = FinalDb.create(activity.getApplicationContext()).findAll(Record.class);
        int todayTodo = 0, todayTime = 0, totalTodo = 0, totalTime = 0;
        for (Record record : records) {
            // Matching is by exact name only, so records saved under another name are not counted.
            if (!activity.todo.getName().equals(record.getName())) {
                continue;
            }
            totalTodo++;
            totalTime += record.getTime();
            // A day matches when both dates format to the same string; records without a
            // createDate count only toward the totals.
            if (record.getCreateDate() != null && today.equals(format.format(record.getCreateDate()))) {
                todayTodo++;
                todayTime += record.getTime();
            }
        }
        activity.todayTodo = todayTodo;
        activity.todayTime = todayTime;
        activity.totalTodo = totalTodo;
        activity.totalTime = totalTime;
        int target = activity.todo.getI5();
        // Progress is I4 over I5, capped at 1: I4 3 with I5 4 gives 0.75, I4 6 gives 1.0, and an
        // I5 of 0 or less gives 0.
        activity.progress = target > 0 ? Math.min(1.0, (double) activity.todo.getI4() / target) : 0;
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Skips the refresh once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.updateStats();
        }
    }
}
