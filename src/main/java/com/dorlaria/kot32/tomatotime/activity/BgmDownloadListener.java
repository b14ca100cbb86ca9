/*
 * Download completion handler for a background sound. It stores the index given at construction as
 * default_bgm, refreshes the settings views and passes a message to b. The downloaded path
 * argument is not used.
 */
package com.dorlaria.kot32.tomatotime.activity;

import com.dorlaria.kot32.tomatotime.util.DownloadUtil;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 雨声下载完成后选中它。
 */
class BgmDownloadListener implements DownloadUtil.DownloadListener {
    private final SettingActivity activity;
    private final int type;

    BgmDownloadListener(SettingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onDownloaded(String path) {
        PreferenceHelper.addIntPreference("default_bgm", type);
        activity.updateViews();
        activity.b("下载完成");
    }
}
