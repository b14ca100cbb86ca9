/*
 * Opens the shared colour picker, seeded with the current theme colour; on a pick it stores the
 * colour as "main_color" and repaints this screen.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import uz.shift.colorpicker.OnColorChangedListener;

/**
 * 主题颜色 "main_color"（ThemeColors 读取），选中后本页的标题栏马上换色。
 */
class MainColorClickListener implements View.OnClickListener, OnColorChangedListener {
    private final ThemeSettingActivity activity;

    MainColorClickListener(ThemeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WorkBgClickListener.showColorPicker(activity, "主题颜色", ThemeColors.getMainColor(), this);
    }

    @Override
    public void onColorChanged(int color) {
        // The preference is written before refreshSettings so the refreshed rows read the new
        // colour; the status bar and toolbar are then painted with the picked value directly.
        PreferenceHelper.addIntPreference("main_color", color);
        activity.refreshSettings();
        StatusBarUtil.setColor(activity, color, 0);
        activity.findViewById(R.id.toolBar).setBackgroundColor(color);
    }
}
