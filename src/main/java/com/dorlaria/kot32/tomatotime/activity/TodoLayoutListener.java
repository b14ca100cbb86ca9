/*
 * One listener serves both the settings row and the dialog's confirm button, and the view tag
 * "confirm" tells the two clicks apart.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.text.InputType;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.ConvertUtils;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 自定义番茄时长（分钟），存 "default_custom_time"，添加、编辑待办时读取。
 * 点行打开输入框，输入框的确定按钮也回到这里。
 */
class TodoLayoutListener implements View.OnClickListener {
    private final SettingActivity activity;
    /**
     * Kept from the row click so the later confirm click reads the "time" field of the same
     * dialog.
     */
    private InputDialogBuilder builder;

    TodoLayoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!"confirm".equals(v.getTag())) {
            builder = InputDialogBuilder.getInstance().init(activity);
            builder.addEditText("请输入番茄分钟数", "time", InputType.TYPE_CLASS_NUMBER)
                    .addButton("确定", "confirm", this).buildAndShow();
            return;
        }
        int time = ConvertUtils.convertToInt(builder.getInputText("time"));
        // Zero or negative values store nothing and show an error: "25" saves 25, while "0" is
        // rejected.
        if (time <= 0) {
            activity.b(activity.getString(R.string.tips_input_error));
            return;
        }
        PreferenceHelper.addIntPreference("default_custom_time", time);
        activity.updateViews();
    }
}
