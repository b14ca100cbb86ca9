/*
 * Forwards clicks on CountDownActivity's share button to the activity's share method, which does
 * all the sharing work.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 倒计时界面的分享按钮。
 */
class CountDownShareListener implements View.OnClickListener {
    private final CountDownActivity activity;

    CountDownShareListener(CountDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
