/*
 * Subclass under the widget package that only forwards its constructor to util.AnimTextView.
 */
package com.dorlaria.kot32.tomatotime.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 util.AnimTextView 相同，TapInfoActivity 用这个名字显示进度百分数。
 */
public class AnimTextView extends com.dorlaria.kot32.tomatotime.util.AnimTextView {

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
