/*
 * Starts the Crop library's image picker on ThemeSettingActivity; the chosen image comes back
 * through that activity, not through this listener.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.soundcloud.android.crop.Crop;

/**
 * 选一张图片，回到 onActivityResult 后裁剪成主页图片。
 */
class UiPicClickListener implements View.OnClickListener {
    private final ThemeSettingActivity activity;

    UiPicClickListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Crop.pickImage(activity);
    }
}
