package com.dorlaria.kot32.tomatotime.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 测试用：在输入框对话框里填写并点"确定"。
 */
final class EditDialogs {

    static void confirm(Dialog dialog, String text) {
        View confirm = dialog.getWindow().getDecorView().findViewWithTag("confirm");
        ((EditText) ((LinearLayout) confirm.getParent()).getChildAt(0)).setText(text);
        confirm.performClick();
    }
}
