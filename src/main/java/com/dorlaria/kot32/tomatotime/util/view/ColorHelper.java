/*
 * Chainable shortcuts for setting text, visibility and listeners on views of one activity, looked
 * up by id at each call.
 */
package com.dorlaria.kot32.tomatotime.util.view;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * 绑定在一个 Activity 上的视图小工具，可链式调用；视图在调用时才查找，
 * 所以可以在字段初始化时创建。
 */
public class ColorHelper {
    private final Activity activity;

    /**
     * Private, so instances come only from getInstance.
     */
    private ColorHelper(Activity activity) {
        this.activity = activity;
    }

    public static ColorHelper getInstance(Activity activity) {
        return new ColorHelper(activity);
    }

    public ColorHelper setText(int id, CharSequence text) {
        ((TextView) activity.findViewById(id)).setText(text);
        return this;
    }

    public ColorHelper setVisibility(int id, boolean visible) {
        // false maps to GONE, so the view also gives up its layout space.
        activity.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ColorHelper setOnClick(int id, View.OnClickListener listener) {
        // Looks the view up once and hands it to the view overload.
        return setOnClick(activity.findViewById(id), listener);
    }

    public ColorHelper setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public ColorHelper setOnCheck(int id, CompoundButton.OnCheckedChangeListener listener) {
        // The view found must be a CompoundButton, or the cast throws.
        return setOnCheck((CompoundButton) activity.findViewById(id), listener);
    }

    public ColorHelper setOnCheck(CompoundButton button, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(listener);
        return this;
    }
}
