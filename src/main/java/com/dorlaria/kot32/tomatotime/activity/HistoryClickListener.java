/*
 * Button on TapInfoActivity that starts HistoryActivity with an explicit intent and no extras;
 * HistoryBackClickListener closes it again.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开全部番茄记录。
 */
public class HistoryClickListener implements View.OnClickListener {
    private final TapInfoActivity activity;

    public HistoryClickListener(TapInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
    }
}
