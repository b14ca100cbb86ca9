/*
 * Handles the poster-preview dialog button by opening WebViewActivity on the /posters/ page of
 * DownloadUtil.host() with the preview_post title; which button was pressed is ignored.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.DownloadUtil;

/**
 * 预览海报：在网页页打开海报页，主机同下载主机。
 */
class PreviewDialogListener implements DialogInterface.OnClickListener {
    private final ThemeSettingActivity activity;

    PreviewDialogListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The extra keys "URL" and "title" must match the keys WebViewActivity reads.
        intent.putExtra("URL", "http://" + DownloadUtil.host() + "/posters/");
        intent.putExtra("title", activity.getString(R.string.preview_post));
        activity.startActivity(intent);
    }
}
