/*
 * Binds today's ranking entries into rows. Rows can be recycled, and resetList swaps the whole
 * backing list in one step.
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
import com.dorlaria.kot32.tomatotime.model.data.TodayDataModel;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

import java.util.List;

/**
 * 今日排行榜的行：名次、昵称（没有则用户名）、今日专注分钟数
 */
public class RankingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final, because resetList replaces it.
     */
    private List<TodayDataModel> list;

    public RankingAdapter(Context context, List<TodayDataModel> list) {
        this.context = context;
        this.list = list;
    }

    public void resetList(List<TodayDataModel> list) {
        this.list = list;
        // Tells the attached list view to redraw from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TodayDataModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Entries have no stable id, so the position is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false);
        }
        TodayDataModel data = list.get(position);
        ToDoUser user = data.getToDoUser();
        // 自己不在榜上时名次为 0
        ((TextView) convertView.findViewById(R.id.ranking_num)).setText(data.getRanking() > 0 ? String.valueOf(data.getRanking()) : "-");
        ((TextView) convertView.findViewById(R.id.ranking_name)).setText(TextUtils.isEmpty(user.nick) ? user.getUsername() : user.nick);
        ((TextView) convertView.findViewById(R.id.ranking_time)).setText(data.getCountTime() + "分钟");
        return convertView;
    }
}
