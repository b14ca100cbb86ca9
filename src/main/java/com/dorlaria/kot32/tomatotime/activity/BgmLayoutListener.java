/*
 * Background sound picker on the settings screen. A click opens a list dialog with the six names.
 * The chosen index is either saved to default_bgm directly or, for a rain sound whose file is
 * missing, handed to a download first.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.audio.BgmProvider;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import java.io.File;

/**
 * 背景音 "default_bgm"：0 无声，1 时钟滴答，2-5 雨声。雨声没下载过时先下载，下载成功后才选中。
 */
class BgmLayoutListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Array positions are the stored default_bgm values, so the order of the names must not
     * change.
     */
    static final String[] NAMES = {"无声", "时钟滴答", "雨声1", "雨声2", "雨声3", "雨声4"};
    private final SettingActivity activity;

    BgmLayoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("背景音").setItems(NAMES, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices 0 and 1 need no file; for 2 and up, BgmProvider supplies the path, which is
        // checked on disk.
        if (which >= 2 && !new File(BgmProvider.getBgm(activity, which).getPath()).exists()) {
            activity.b("正在下载" + NAMES[which]);
            // The download name is offset by one: which 2 requests rain1 and which 5 requests
            // rain4.
            activity.downloadBgm("rain" + (which - 1), which, R.string.bgm_download_failed);
            // Returning here keeps the previous choice until the download completes.
            return;
        }
        PreferenceHelper.addIntPreference("default_bgm", which);
        activity.updateViews();
    }
}
