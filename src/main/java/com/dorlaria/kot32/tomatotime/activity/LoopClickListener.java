/*
 * Toggles the loop setting, which is kept only as the loop button's alpha.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.widget.Toast;

import com.dorlaria.kot32.tomatotime.R;

/**
 * 循环开关：按钮不透明表示开启，休息结束后自动开始下一次。
 */
public class LoopClickListener implements View.OnClickListener {
    private final CountActivity activity;

    public LoopClickListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any alpha other than 1.0 means off, so a click on a button at 0.7 gives on = true, sets
        // alpha to 1.0 and shows the "on" toast.
        boolean on = activity.loopButton.getAlpha() != 1.0f;
        activity.loopButton.setAlpha(on ? 1.0f : 0.7f);
        Toast.makeText(activity, on ? R.string.count_loop_on : R.string.count_loop_off, Toast.LENGTH_SHORT).show();
    }
}
