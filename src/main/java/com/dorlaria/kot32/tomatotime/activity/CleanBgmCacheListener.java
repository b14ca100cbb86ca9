/*
 * Deletes every file in the private tomatodo_bgms directory and counts only successful deletions.
 * It resets default_bgm if that pointed at a downloaded sound, then toasts the count.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Context;
import android.view.View;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import java.io.File;

/**
 * 删掉下载的雨声（tomatodo_bgms）；正在用的是雨声时改回无声。
 */
class CleanBgmCacheListener implements View.OnClickListener {
    private final MoreSettingActivity activity;

    CleanBgmCacheListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File[] files = activity.getDir("tomatodo_bgms", Context.MODE_PRIVATE).listFiles();
        int count = 0;
        // listFiles returns null if the directory cannot be listed, which is treated as zero
        // files.
        if (files != null) {
            for (File file : files) {
                if (file.delete()) {
                    count++;
                }
            }
        }
        // Values 2 and up are downloadable sounds, so a stored 3 is reset to 0 while 1 is kept.
        if ((Integer) PreferenceHelper.getPreference("default_bgm", 0) >= 2) {
            PreferenceHelper.addIntPreference("default_bgm", 0);
        }
        activity.showToast("已清理" + count + "个背景音缓存");
    }
}
