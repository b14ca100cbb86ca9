/*
 * Close handler for TapInfoActivity; a click finishes the activity it was built with and nothing
 * else.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 关闭 TapInfoActivity。
 */
public class CloseClickListener2 implements View.OnClickListener {
    private final TapInfoActivity activity;

    public CloseClickListener2(TapInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
