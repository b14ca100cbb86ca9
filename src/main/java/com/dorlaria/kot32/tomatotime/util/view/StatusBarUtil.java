/*
 * Sets an opaque status bar color darkened by a black overlay.
 */
package com.dorlaria.kot32.tomatotime.util.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色；alpha 为盖在颜色上的黑色透明度，0 表示原色。
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and bar drawing enabled; without both, the status bar
        // color is not applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: alpha 112 gives a ≈ 0.561, so red 200 becomes 200 × 0.561 + 0.5 ≈ 112.7,
        // truncated to 112; alpha 255 gives black.
        float a = 1 - alpha / 255f;
        // Color.rgb always yields a fully opaque color, so any alpha in the input color is
        // dropped.
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5)));
    }
}
