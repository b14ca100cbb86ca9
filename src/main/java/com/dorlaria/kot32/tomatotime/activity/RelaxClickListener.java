/*
 * Asks for a relax length in minutes on the tomato settings screen and saves it through
 * saveRelaxTime, which the general settings screen also uses.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.ConvertUtils;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 休息时长（分钟）"default_relax_time"，计时结束后的休息计时读取。
 */
class RelaxClickListener implements View.OnClickListener {
    private final TomatoSettingActivity activity;
    /**
     * Set when the dialog opens and read on confirm, so a confirm click always follows the click
     * that built the dialog.
     */
    private InputDialogBuilder builder;

    RelaxClickListener(TomatoSettingActivity activity) {
        this.activity = activity;
    }

    // 1 到 50 分钟才保存
    static boolean saveRelaxTime(Context context, String input) {
        // For example, "30" is saved and returns true; "0" or a negative value shows
        // tips_input_error; "60" shows tips41. Both failures leave the stored value unchanged.
        int time = ConvertUtils.convertToInt(input);
        if (time <= 0) {
            Toast.makeText(context, R.string.tips_input_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (time > 50) {
            Toast.makeText(context, R.string.tips41, Toast.LENGTH_SHORT).show();
            return false;
        }
        PreferenceHelper.addIntPreference("default_relax_time", time);
        return true;
    }

    @Override
    public void onClick(View v) {
        // This one listener serves both the row and the dialog button; a view tagged "confirm" is
        // treated as the button, and any other click opens a new dialog.
        if (!"confirm".equals(v.getTag())) {
            builder = InputDialogBuilder.getInstance().init(activity);
            builder.addEditText("请输入休息分钟数", "time", InputType.TYPE_CLASS_NUMBER)
                    .addButton("确定", "confirm", this).buildAndShow();
            return;
        }
        if (saveRelaxTime(activity, builder.getInputText("time"))) {
            activity.refreshSettings();
        }
    }
}
