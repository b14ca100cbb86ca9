// Stand-in for the maker's library com.kot32.ksimplelibrary: look of the tab bar of TabbedActivity.
package com.kot32.ksimplelibrary.activity.base;

import android.content.Context;

import com.kot32.ksimplelibrary.widgets.view.KTabBar;

public class TabConfig {

    public final KTabBar.TabStyle style;
    public final int barHeight;   // px
    public final int iconWidth;   // px
    public final int iconHeight;  // px
    public final int textSize;    // sp

    // 高度按屏幕高度的比例，图标按栏高的比例；paddingDp、contentRatio 这里不用
    public TabConfig(Context context, KTabBar.TabStyle style, int paddingDp, float contentRatio,
                     float iconWidthRatio, float iconHeightRatio, float heightRatio, int textSize) {
        this.style = style;
        this.barHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * heightRatio);
        this.iconWidth = (int) (barHeight * iconWidthRatio);
        this.iconHeight = (int) (barHeight * iconHeightRatio);
        this.textSize = textSize;
    }
}
