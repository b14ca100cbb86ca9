/*
 * Binds FutureTask rows into a recycled layout: a colour strip filled with the task's colour, its
 * name, and a description line that collapses when empty.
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
import com.dorlaria.kot32.tomatotime.model.data.FutureTask;

import java.util.List;

/**
 * 未来计划列表：颜色条、名称、描述。
 */
public class TaskAdapter extends BaseAdapter {
    private final Context context;
    private final List<FutureTask> tasks;

    public TaskAdapter(Context context, List<FutureTask> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The task's own id is used as the row id.
        return tasks.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_future_task, parent, false);
        }
        FutureTask task = tasks.get(position);
        // The colour strip's background is set straight from the task's int colour.
        convertView.findViewById(R.id.future_color).setBackgroundColor(task.getColor());
        ((TextView) convertView.findViewById(R.id.future_name)).setText(task.getName());
        TextView desc = (TextView) convertView.findViewById(R.id.future_desc);
        desc.setText(task.getDesc());
        // An empty or null description hides the line entirely, so it takes no space and recycled
        // rows show no stale text.
        desc.setVisibility(TextUtils.isEmpty(task.getDesc()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
