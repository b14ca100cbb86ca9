/*
 * Donation button of AboutActivity; a click starts RemoveAdActivity with an explicit intent from
 * the about page.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.view.View;

// 捐赠入口：打开捐赠去广告页
class JzClickListener implements View.OnClickListener {

    private final AboutActivity activity;

    JzClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RemoveAdActivity.class));
    }
}
