/*
 * Handles the relax screen's music button; every click only shows the no_bgm_chosen toast.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.widget.Toast;

import com.dorlaria.kot32.tomatotime.R;

/**
 * 没有选背景音时，提示去设置里选择。
 */
class MusicOffClickListener implements View.OnClickListener {
    private final RelaxActivity activity;

    MusicOffClickListener(RelaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, activity.getString(R.string.no_bgm_chosen), Toast.LENGTH_SHORT).show();
    }
}
