/*
 * Binds each Achieve to a recycled row showing its name, description and formatted creation date.
 * The list is held by reference, so any change to it shows only after the adapter is notified.
 */
package com.dorlaria.kot32.tomatotime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.model.data.Achieve;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.common.DateFormats;

import java.util.List;

/**
 * 成就列表：名称、获得条件、获得日期。
 */
public class AchieveAdapter extends BaseAdapter {
    private final Context context;
    private final List<Achieve> achieves;

    public AchieveAdapter(Context context, List<Achieve> achieves) {
        this.context = context;
        this.achieves = achieves;
    }

    @Override
    public int getCount() {
        return achieves.size();
    }

    @Override
    public Achieve getItem(int position) {
        return achieves.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the achievement's own id rather than its position.
        return achieves.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view. Otherwise the old view is reused
        // and every field is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_achieve, parent, false);
        }
        Achieve achieve = achieves.get(position);
        ((TextView) convertView.findViewById(R.id.achieve_name)).setText(achieve.getName());
        ((TextView) convertView.findViewById(R.id.achieve_description)).setText(achieve.getDescription());
        ((TextView) convertView.findViewById(R.id.achieve_date)).setText(
                achieve.getCreateDate() == null ? "" : DateFormats.defaultDateFormat.format(achieve.getCreateDate()));
        return convertView;
    }
}
