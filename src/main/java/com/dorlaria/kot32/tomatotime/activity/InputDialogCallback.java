package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.kot32.ksimplelibrary.util.preference.SPUtils;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;

/**
 * 自定义分钟数：记为默认自定义时长 default_custom_time，作为这个 ToDo 的分钟数，
 * 并以 "k分钟数" 记在 S2（目标分钟数）。
 */
public class InputDialogCallback implements View.OnClickListener {
    private final EditActivity activity;
    private final InputDialogBuilder builder;

    public InputDialogCallback(EditActivity activity, InputDialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        int minutes = ConfirmTimeListener.parseMinutes(builder.getInputText("time"));
        if (minutes <= 0) {
            return;
        }
        SPUtils.addIntPreference("default_custom_time", minutes);
        activity.todo.setTime(minutes);
        // For 25 minutes, S2 becomes "k25" and the button reads "25分钟".
        activity.todo.setS2("k" + minutes);
        activity.targetTimeButton.setText(minutes + "分钟");
        activity.refreshCustomTime();
    }
}
