package com.dorlaria.kot32.tomatotime.activity;

import android.text.TextUtils;

import com.kot32.ksimplelibrary.manager.task.base.SimpleTask;
import com.dorlaria.kot32.tomatotime.adapter.HistoryAdapter;
import com.dorlaria.kot32.tomatotime.model.data.Record;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 读出所选那天（selectedDate）的番茄记录，新的在前；有 todoName 时只要这个 ToDo 的。
 * 第一次加载时显示等待框。
 */
public class LoadRecordsTask extends SimpleTask<List<Record>> {
    final CalenderActivity activity;
    private final Date dayStart;
    private final Date dayEnd;
    private final String todoName;

    public LoadRecordsTask(CalenderActivity activity, String tag) {
        super(activity, tag);
        this.activity = activity;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(activity.selectedDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dayStart = calendar.getTime();
        // Adding one calendar day instead of 24 hours keeps the end at the next local midnight
        // even across a daylight-saving change; for example, a selectedDate at 15:20 gives a
        // window from 00:00 that day up to 00:00 the next day.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dayEnd = calendar.getTime();
        todoName = activity.getIntent().getStringExtra("todoName");
    }

    @Override
    protected void onPreExecute() {
        if (activity.firstLoad) {
            activity.progressDialog.show();
        }
    }

    @Override
    protected List<Record> doInBackground() {
        List<Record> records = new ArrayList<>();
        for (Record record : activity.database.findAll(Record.class, "createDate desc")) {
            // Records with no createDate are skipped. The end test uses !before, so a record
            // stamped exactly at the next midnight belongs to the following day.
            if (record.createDate == null || record.createDate.before(dayStart) || !record.createDate.before(dayEnd)) {
                continue;
            }
            if (!TextUtils.isEmpty(todoName) && !todoName.equals(record.name)) {
                continue;
            }
            records.add(record);
        }
        return records;
    }

    @Override
    protected void onPostExecute(List<Record> records) {
        activity.recordList = records;
        activity.historyAdapter = new HistoryAdapter(activity, records);
        activity.historyList.setAdapter(activity.historyAdapter);
        if (activity.firstLoad) {
            activity.firstLoad = false;
            activity.progressDialog.dismiss();
        }
    }
}
