/*
 * Builds a plain vertical dialog from input fields and buttons registered by key, kept in
 * insertion order. Call init with the Activity first, then the add methods and cancel flags, then
 * buildAndShow. The views stay in the instance after showing, so button listeners can read the
 * inputs through getInputText.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 由输入框和按钮拼成的简单对话框。按钮的 tag 是它的 key；按钮点击后先调用监听器，
 * 再关闭对话框。监听器用 getInputText(key) 读取对应输入框的内容。
 */
public class ButtonDialog {
    private Activity activity;
    private Dialog dialog;
    /**
     * LinkedHashMap keeps the views in the order they were added. Adding an existing key replaces
     * that view but keeps its original position.
     */
    private final Map<String, EditText> editTexts = new LinkedHashMap<>();
    private final Map<String, Button> buttons = new LinkedHashMap<>();
    private boolean canCancel = true;
    private boolean canBack = true;

    public static ButtonDialog getInstance() {
        return new ButtonDialog();
    }

    /**
     * Clears earlier views so one instance can be reused for another dialog. canCancel and canBack
     * are not reset here.
     */
    public ButtonDialog init(Activity activity) {
        this.activity = activity;
        editTexts.clear();
        buttons.clear();
        return this;
    }

    public ButtonDialog addEditText(String hint, String key, int inputType) {
        // Requires init first, because the view is created with the stored activity.
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editTexts.put(key, editText);
        return this;
    }

    public ButtonDialog addButton(String text, String key, final View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTag(key);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissing only after the listener lets it still read the inputs. A null
                // listener simply closes the dialog.
                dismiss();
            }
        });
        buttons.put(key, button);
        return this;
    }

    public ButtonDialog setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
        return this;
    }

    public ButtonDialog setCanBack(boolean canBack) {
        this.canBack = canBack;
        return this;
    }

    public String getInputText(String key) {
        EditText editText = editTexts.get(key);
        // An unknown key returns an empty string instead of null.
        return editText == null ? "" : editText.getText().toString();
    }

    public void buildAndShow() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so a density of 2.0 gives 32 px of padding on every side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        for (EditText editText : editTexts.values()) {
            layout.addView(editText);
        }
        for (Button button : buttons.values()) {
            layout.addView(button);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // canCancel controls touches outside the dialog, while canBack controls the back key.
        dialog.setCanceledOnTouchOutside(canCancel);
        dialog.setCancelable(canBack);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before buildAndShow has run or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
