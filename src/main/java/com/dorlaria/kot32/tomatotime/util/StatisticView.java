/*
 * Vertical LinearLayout that puts a grey title TextView first and lets its XML children follow
 * underneath.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带小标题的竖排卡片，布局里写的子视图排在标题下面。
 */
public class StatisticView extends LinearLayout {
    private final TextView titleView;

    public StatisticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The title is added in the constructor, before inflation adds the layout's own children,
        // so it always sits at index 0.
        titleView = new TextView(context);
        titleView.setTextColor(0xff757575);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTextSize(float size) {
        // The size is read in sp, so it follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
