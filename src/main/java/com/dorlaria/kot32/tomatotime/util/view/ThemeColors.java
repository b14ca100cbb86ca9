/*
 * Reads the stored theme color and derives pressed and translucent variants from a base color.
 */
package com.dorlaria.kot32.tomatotime.util.view;

import android.graphics.Color;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

/**
 * 主题颜色：用户在主题设置里选的主色保存在 "main_color"。
 */
public class ThemeColors {
    public static final int DEFAULT_MAIN_COLOR = 0xffe24a50;

    public static Integer getMainColor() {
        // Falls back to DEFAULT_MAIN_COLOR when no color was stored.
        return (Integer) PreferenceHelper.getPreference("main_color", DEFAULT_MAIN_COLOR);
    }

    /**
     * 按下色：每个通道减 30（不小于 0），透明度为 alpha。
     */
    public static int makePressColor(int color, int alpha) {
        // Example: red 20 goes down to 0 rather than wrapping; red 200 becomes 170.
        int r = Math.max(Color.red(color) - 30, 0);
        int g = Math.max(Color.green(color) - 30, 0);
        int b = Math.max(Color.blue(color) - 30, 0);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * 同一颜色换成 alpha 透明度。
     */
    public static int makePainColor(int color, int alpha) {
        // The base color's own alpha is replaced, not combined.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
