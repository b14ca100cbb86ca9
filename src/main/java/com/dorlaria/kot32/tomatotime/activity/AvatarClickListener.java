/*
 * Avatar tap handler that starts the crop library's image picker. Passing the activity rather than
 * a plain context is what routes the picked image back to that activity's result handling.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.soundcloud.android.crop.Crop;

/**
 * 点头像：选一张图片，选好后在 onActivityResult 里裁切
 */
public class AvatarClickListener implements View.OnClickListener {
    private final MyActivity activity;

    public AvatarClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Crop.pickImage(activity);
    }
}
