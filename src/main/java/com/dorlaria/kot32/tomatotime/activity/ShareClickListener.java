package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 用当前背景图、励志语句和 ToDo 名称生成分享图。
 */
public class ShareClickListener implements View.OnClickListener {
    private final CountActivity activity;

    public ShareClickListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountActivity.shareImagePath = activity.currentThing.getName();
        activity.shareResult();
    }
}
