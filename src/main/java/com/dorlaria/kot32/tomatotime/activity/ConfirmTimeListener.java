package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;

/**
 * 读取输入的目标分钟数：作为这个 ToDo 的分钟数，并以 "k分钟数" 记在 S2。
 */
public class ConfirmTimeListener implements View.OnClickListener {
    private final AddToDoActivity activity;
    private final InputDialogBuilder builder;

    public ConfirmTimeListener(AddToDoActivity activity, InputDialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        int minutes = parseMinutes(builder.getInputText("time"));
        if (minutes <= 0) {
            return;
        }
        activity.thing.setTime(minutes);
        activity.thing.setS2("k" + minutes);
        activity.customRadio.setText("" + minutes);
        activity.targetTimeButton.setText(minutes + "分钟");
    }

    // 不是正整数时返回 -1
    static int parseMinutes(String text) {
        try {
            // Surrounding spaces are trimmed first, so " 25 " gives 25, while "25m" throws and
            // maps to -1. InputDialogCallback reuses this parser.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
