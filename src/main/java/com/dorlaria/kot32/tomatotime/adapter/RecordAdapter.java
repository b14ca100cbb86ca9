/*
 * Binds Record rows: name, a formatted minutes-and-percent line, the creation time and an optional
 * experience note. The context and record list are package-visible so HistoryAdapter can reuse
 * them.
 */
package com.dorlaria.kot32.tomatotime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 番茄记录列表：名称、分钟数与完成度、完成时间，写过心得时显示心得。
 */
public class RecordAdapter extends BaseAdapter {
    final Context context;
    final List<Record> records;
    /**
     * One formatter per adapter, used only in getView, in the default locale. A time renders like
     * "2015-03-08 14:05".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public RecordAdapter(Context context, List<Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Record getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The record's own id is used as the row id.
        return records.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
        }
        Record record = records.get(position);
        ((TextView) convertView.findViewById(R.id.record_name)).setText(record.name);
        ((TextView) convertView.findViewById(R.id.record_info)).setText(
                context.getString(R.string.record_info, record.time, record.percent));
        ((TextView) convertView.findViewById(R.id.record_date)).setText(
                record.createDate == null ? "" : timeFormat.format(record.createDate));
        TextView exp = (TextView) convertView.findViewById(R.id.record_exp);
        exp.setText(record.s2);
        // The note view is GONE whenever s2 is null or empty, so a recycled row never shows an old
        // note.
        exp.setVisibility(TextUtils.isEmpty(record.s2) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
