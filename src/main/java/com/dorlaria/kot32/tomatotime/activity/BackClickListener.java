/*
 * Toolbar back handler shared by three screens. Each constructor only records its activity and a
 * click finishes it, so supporting another screen means adding another constructor.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.view.View;

/**
 * 工具栏的返回按钮：关闭所在界面（未来计划、格言设置、关于）。
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(FutureTaskActivity activity) {
        this.activity = activity;
    }

    public BackClickListener(MotoSettingActivity activity) {
        this.activity = activity;
    }

    public BackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
