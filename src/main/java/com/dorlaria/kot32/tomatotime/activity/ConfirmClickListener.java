package com.dorlaria.kot32.tomatotime.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 保存修改后的 ToDo，返回列表（结果码 99 让主界面刷新）。名称为空时不保存。
 */
public class ConfirmClickListener implements View.OnClickListener {
    private final EditActivity activity;

    public ConfirmClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameInput.getText().toString();
        // TextUtils.isEmpty rejects only zero-length text, so a name made of spaces still passes.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        activity.todo.setName(name);
        activity.database.update(activity.todo);
        activity.setResult(99);
        activity.finish();
    }
}
