/*
 * Lets the user pick the work background colour from a fixed palette and stores it as the int
 * preference "work_bg". One listener class serves two screens: each constructor fills one activity
 * field and leaves the other null, and that null check later picks which screen to show the dialog
 * on and which refresh method to call after a pick. The shared static showColorPicker builds the
 * dialog for either screen.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * 计时时的工作背景色 "work_bg"（ARGB int）；设置页和主题设置页各一种写法。
 */
class WorkBgClickListener implements View.OnClickListener, OnColorChangedListener {
    /**
     * Palette shown in the picker, as ARGB ints with full alpha. It is package-visible so other
     * pickers can reuse the same colours.
     */
    static final int[] COLORS = {0xFFE24A50, 0xFF33CC99, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4,
            0xFFFF9800, 0xFF9C27B0, 0xFF607D8B};
    private SettingActivity settingActivity;
    private ThemeSettingActivity themeActivity;

    WorkBgClickListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    WorkBgClickListener(ThemeSettingActivity activity) {
        this.themeActivity = activity;
    }

    // 选色对话框，点一个颜色就告诉 listener
    static void showColorPicker(Activity activity, String title, int color, OnColorChangedListener listener) {
        LineColorPicker picker = new LineColorPicker(activity);
        picker.setColors(COLORS);
        picker.setSelectedColor(color);
        picker.setOnColorChangedListener(listener);
        // Each tap in the picker is reported to the listener at once, so the OK button needs no
        // handler and only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setView(picker).setPositiveButton("确定", null).show();
    }

    @Override
    public void onClick(View v) {
        // Whichever constructor ran, the non-null activity hosts the dialog. With no saved
        // "work_bg", the current theme main colour is preselected.
        showColorPicker(settingActivity != null ? settingActivity : themeActivity, "工作背景色",
                (Integer) PreferenceHelper.getPreference("work_bg", ThemeColors.getMainColor()), this);
    }

    @Override
    public void onColorChanged(int color) {
        // The colour is saved on every tap, not only on OK, and the owning screen is redrawn right
        // after so it shows the new value.
        PreferenceHelper.addIntPreference("work_bg", color);
        if (settingActivity != null) {
            settingActivity.updateViews();
        } else {
            themeActivity.refreshSettings();
        }
    }
}
