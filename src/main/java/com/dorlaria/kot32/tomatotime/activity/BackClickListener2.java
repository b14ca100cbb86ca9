/*
 * Title-bar back handler for the tomato settings and backup screens. The constructors differ only
 * in parameter type, and a click finishes whichever activity was given.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：番茄设置页和备份页两种写法，都是关闭本页。
 */
class BackClickListener2 implements View.OnClickListener {
    private final Activity activity;

    BackClickListener2(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    BackClickListener2(AsyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
