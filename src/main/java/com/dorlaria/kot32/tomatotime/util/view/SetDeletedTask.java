/*
 * Sets the strike-through state without animation, using the view's measured size.
 */
package com.dorlaria.kot32.tomatotime.util.view;

/**
 * 在视图排好版后设置删除线：线长为文字长度，画在文字中线上。
 */
public class SetDeletedTask implements Runnable {
    private AnimationText text;
    private boolean deleted;

    public SetDeletedTask(AnimationText text, boolean deleted) {
        this.text = text;
        this.deleted = deleted;
    }

    @Override
    public void run() {
        text.deleted = deleted;
        // Uses the laid-out height, so before layout the line would sit at 0.
        text.lineY = text.getHeight() / 2f;
        // Estimates text length as characters times text size in pixels, capped at the view width.
        // Example: 5 chars at 40 px gives 200, cut to 180 in a 180 px view.
        text.setTargetLength(Math.min(text.getCharLength() * text.getTextSize(), text.getWidth()));
        text.invalidate();
    }
}
