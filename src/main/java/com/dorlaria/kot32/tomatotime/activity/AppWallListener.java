/*
 * Click handler for the app recommendation entry; a click only passes a fixed message to the
 * settings activity's b method.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 应用推荐墙来自广告 SDK，这里没有广告可展示。
 */
class AppWallListener implements View.OnClickListener {
    private final SettingActivity activity;

    AppWallListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.b("暂无推荐应用");
    }
}
