/*
 * Asks for an email in a dialog and stores it on the current cloud user; the same listener handles
 * the row click and the dialog's confirm button, told apart by the "confirm" tag.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.text.InputType;
import android.util.Patterns;
import android.view.View;

import com.avos.avoscloud.AVUser;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;

/**
 * 登录后填写邮箱：格式正确才存到当前用户的 "email"。
 */
class ValidEmailListener implements View.OnClickListener {
    private final MoreSettingActivity activity;
    /**
     * Kept between the two clicks so the confirm branch reads the dialog that the row click
     * opened.
     */
    private InputDialogBuilder builder;

    ValidEmailListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!"confirm".equals(v.getTag())) {
            builder = InputDialogBuilder.getInstance().init(activity);
            builder.addEditText("请输入邮箱", "email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    .addButton("确定", "confirm", this).buildAndShow();
            return;
        }
        String email = builder.getInputText("email").trim();
        ToDoUser user = AVUser.getCurrentUser(ToDoUser.class);
        // Login is checked before the format, and the success toast appears without waiting for
        // the background save.
        if (user == null) {
            activity.showToast("请先登录");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            activity.showToast(activity.getString(R.string.tips_input_error));
        } else {
            user.put("email", email);
            user.saveInBackground(null);
            activity.showToast("邮箱已保存");
        }
    }
}
