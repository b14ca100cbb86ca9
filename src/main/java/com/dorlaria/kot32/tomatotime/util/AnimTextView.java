/*
 * TextView that animates numeric changes over 600 ms using a single shared ValueAnimator. Any new
 * change cancels the running animation, so two animations never write the text at the same time.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从当前值滚动到新值的 TextView；setSmoothPercent 以百分数显示 0-1 的进度。
 */
public class AnimTextView extends TextView {
    private ValueAnimator animator;

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * animate 为 true 且新旧内容都是整数时滚动显示，否则直接显示。
     */
    public void setText(final String text, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        // Text that is not an integer counts as 0, so the roll then starts from 0.
        int from = ConvertUtils.convertToInt(getText().toString());
        int to = ConvertUtils.convertToInt(text);
        // The round-trip check rejects anything that is not a plain integer. For example, "007"
        // parses to 7, but "7" differs from "007", so "007" is shown directly without animation.
        if (!animate || !String.valueOf(to).equals(text)) {
            setText(text);
            return;
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.setDuration(600);
        animator.start();
    }

    public void setSmoothPercent(float percent) {
        if (animator != null) {
            animator.cancel();
        }
        // Strips the percent sign and divides by 100, so "45%" starts the animation at 0.45 and
        // non-numeric text starts at 0.
        float from = ConvertUtils.convertToInt(getText().toString().replace("%", "")) / 100f;
        animator = ValueAnimator.ofFloat(from, percent);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Converts the fraction back to a whole percent, so 0.456 is shown as "46%".
                setText(Math.round((Float) animation.getAnimatedValue() * 100) + "%");
            }
        });
        animator.setDuration(600);
        animator.start();
    }
}
