/*
 * Only finishes TipsActivity; no preference, record or timer is touched here.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

// 点名字关掉提醒，回到番茄钟
class TipsNameClickListener implements View.OnClickListener {

    private final TipsActivity activity;

    TipsNameClickListener(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
