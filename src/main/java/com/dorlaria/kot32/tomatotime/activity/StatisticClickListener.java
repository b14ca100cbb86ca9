package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开这项 ToDo 的日历统计。
 */
public class StatisticClickListener implements View.OnClickListener {
    private final TapInfoActivity activity;

    public StatisticClickListener(TapInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CalenderActivity.class).putExtra("todoName", activity.todo.getName()));
    }
}
