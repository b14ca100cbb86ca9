/*
 * Finds the button tagged buttonTag in the latest dialog, types text into the first child of its
 * parent LinearLayout, then clicks it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.shadows.ShadowDialog;

// 测试用：在最新的输入框对话框里填写并点按钮
final class EditDialogs {

    static void fill(String buttonTag, String text) {
        View button = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(buttonTag);
        ((EditText) ((LinearLayout) button.getParent()).getChildAt(0)).setText(text);
        button.performClick();
    }
}
