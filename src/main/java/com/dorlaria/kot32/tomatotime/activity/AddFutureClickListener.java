/*
 * One click handler for the toolbar add button on two screens. Each constructor fixes the target
 * activity and its request code, and a click launches that target for a result, so the calling
 * screen's onActivityResult can tell which launch returned.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 工具栏的添加按钮：未来计划界面打开 AddFutureTaskActivity（请求码 2，返回后重新读取列表）；
 * 格言设置界面打开 AddLocalMotoActivity（请求码 908，返回后重新读取格言）。
 */
public class AddFutureClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Class<?> target;
    /**
     * The codes differ per screen (2 versus 908), so each screen can match the result to its own
     * reload.
     */
    private final int requestCode;

    public AddFutureClickListener(FutureTaskActivity activity) {
        this.activity = activity;
        this.target = AddFutureTaskActivity.class;
        this.requestCode = 2;
    }

    public AddFutureClickListener(MotoSettingActivity activity) {
        this.activity = activity;
        this.target = AddLocalMotoActivity.class;
        this.requestCode = 908;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }
}
