/*
 * Lets the user replace the profile signature: a click opens a one-field dialog, and its confirm
 * button trims the text, stores it under the "intro" preference and asks MyActivity to redraw the
 * profile.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 修改个人签名（存在 "intro"）
 */
public class SignClickListener implements View.OnClickListener {
    private final MyActivity activity;

    public SignClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The builder is final so the confirm callback below can read the "intro" field from this
        // same dialog instance.
        final InputDialogBuilder builder = InputDialogBuilder.getInstance().init(activity);
        builder.addEditText("新的签名", "intro", InputType.TYPE_CLASS_TEXT)
                .addButton(activity.getString(R.string.confirm), "ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String intro = builder.getInputText("intro").trim();
                        // Empty or whitespace-only input saves nothing and skips the refresh, so
                        // the old signature stays.
                        if (!TextUtils.isEmpty(intro)) {
                            PreferenceHelper.addStringPreference("intro", intro);
                            activity.refreshProfile();
                        }
                    }
                })
                .buildAndShow();
    }
}
