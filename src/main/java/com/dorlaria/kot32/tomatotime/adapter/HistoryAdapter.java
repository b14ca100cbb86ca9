/*
 * Extends the record row from RecordAdapter for the calendar's day view. Every row becomes
 * clickable, and rows without an experience note show an add prompt. The click handler reads the
 * row's tag and starts AddExpActivity for a result with that record's id.
 */
package com.dorlaria.kot32.tomatotime.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.activity.AddExpActivity;
import com.dorlaria.kot32.tomatotime.model.data.Record;

import java.util.List;

/**
 * 日历里某天的番茄记录；点一行打开 AddExpActivity 写（或看）这条记录的心得，请求码 878。
 */
public class HistoryAdapter extends RecordAdapter implements View.OnClickListener {
    private final Activity activity;

    public HistoryAdapter(Activity activity, List<Record> records) {
        super(activity, records);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent's getView binds the base fields and hides record_exp when s2 is empty. This
        // override then shows that view again with the prompt text.
        View row = super.getView(position, convertView, parent);
        Record record = records.get(position);
        if (TextUtils.isEmpty(record.s2)) {
            TextView exp = (TextView) row.findViewById(R.id.record_exp);
            exp.setText(R.string.record_add_exp);
            exp.setVisibility(View.VISIBLE);
        }
        // The record is stored on the row, so one shared listener can tell which row was tapped.
        row.setTag(record);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddExpActivity.class);
        intent.putExtra("id", ((Record) v.getTag()).id);
        // Request code 878 lets the calling activity's onActivityResult tell this result apart
        // from its others.
        activity.startActivityForResult(intent, 878);
    }
}
