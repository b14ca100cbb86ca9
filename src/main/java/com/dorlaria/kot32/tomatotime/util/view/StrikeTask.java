/*
 * Animates a strike-through by reposting itself every frame until the line reaches full length.
 */
package com.dorlaria.kot32.tomatotime.util.view;

/**
 * 删除线动画：先播放声音，每帧把线加长一段，画满后停在删除状态。
 */
public class StrikeTask implements Runnable {
    /**
     * About 60 frames a second.
     */
    private static final int FRAME_MS = 16;
    private AnimationText text;
    private String sound;

    public StrikeTask(AnimationText text, String sound) {
        this.text = text;
        this.sound = sound;
    }

    @Override
    public void run() {
        // Only the first run sets up; reposted runs skip this, so the sound plays once.
        if (!text.animating) {
            text.animating = true;
            text.strikeLength = 0;
            text.lineY = text.getHeight() / 2f;
            text.setTargetLength(Math.min(text.getCharLength() * text.getTextSize(), text.getWidth()));
            text.playSound(sound);
        }
        // Grows by half the text size each frame. Example: text size 40 and target 160 give 20,
        // 40, … 160, which is eight frames.
        text.strikeLength += text.getTextSize() / 2;
        if (text.strikeLength < text.getTargetLength()) {
            text.postDelayed(this, FRAME_MS);
        } else {
            // Clamped so the last step can't overshoot the target.
            text.strikeLength = text.getTargetLength();
            text.animating = false;
            text.deleted = true;
        }
        text.invalidate();
    }
}
