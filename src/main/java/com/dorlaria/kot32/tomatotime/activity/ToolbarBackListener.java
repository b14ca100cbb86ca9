/*
 * Closes MyActivity on click; no state is saved on the way out.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 个人中心的返回
 */
public class ToolbarBackListener implements View.OnClickListener {
    private final MyActivity activity;

    public ToolbarBackListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
