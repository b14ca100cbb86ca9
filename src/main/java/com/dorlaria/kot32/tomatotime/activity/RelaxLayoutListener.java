/*
 * Same two-step flow as RelaxClickListener, on the general settings screen: an untagged click
 * opens the minutes dialog, and the "confirm"-tagged click checks the input through saveRelaxTime
 * and then calls updateViews.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.text.InputType;
import android.view.View;

import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;

/**
 * 休息时长，规则同番茄设置页（RelaxClickListener.saveRelaxTime）。
 */
class RelaxLayoutListener implements View.OnClickListener {
    private final SettingActivity activity;
    /**
     * Holds the dialog from the opening click until the confirm click reads its "time" field.
     */
    private InputDialogBuilder builder;

    RelaxLayoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!"confirm".equals(v.getTag())) {
            builder = InputDialogBuilder.getInstance().init(activity);
            builder.addEditText("请输入休息分钟数", "time", InputType.TYPE_CLASS_NUMBER)
                    .addButton("确定", "confirm", this).buildAndShow();
            return;
        }
        if (RelaxClickListener.saveRelaxTime(activity, builder.getInputText("time"))) {
            activity.updateViews();
        }
    }
}
