/*
 * Serves the target-minutes row on both the add and the edit screen; whichever constructor ran
 * leaves the other field null, and the add screen is checked first.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 设定目标分钟数：先选中"自定义"（选中时弹出输入框），已选中时直接弹出输入框。
 */
public class TargetTimeClickListener implements View.OnClickListener {
    private AddToDoActivity addActivity;
    private EditActivity editActivity;

    public TargetTimeClickListener(AddToDoActivity activity) {
        this.addActivity = activity;
    }

    public TargetTimeClickListener(EditActivity activity) {
        this.editActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (addActivity != null) {
            // When the custom option is not yet checked, this only checks it and relies on that
            // option's own checked-change handling to open the dialog.
            if (addActivity.customRadio.isChecked()) {
                addActivity.showTimeDialog();
            } else {
                addActivity.customRadio.setChecked(true);
            }
        } else {
            if (editActivity.customTimeButton.isChecked()) {
                editActivity.showInputDialog();
            } else {
                editActivity.customTimeButton.setChecked(true);
            }
        }
    }
}
