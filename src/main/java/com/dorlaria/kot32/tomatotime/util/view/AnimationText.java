/*
 * A self-sizing text view that can draw a strike-through line across its text. onDraw draws a full
 * line up to targetLength once the view is marked deleted, or a line up to strikeLength while an
 * animation runs and the view is not deleted. setDeleted and startStrikeThroughAnimation post task
 * objects to the view's message queue instead of changing fields directly, so their changes run on
 * the view's thread. getCharLength gives a rough text width, and playSound plays a sound on the
 * notification stream.
 */
package com.dorlaria.kot32.tomatotime.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.IOException;
import java.lang.Character.UnicodeBlock;

import me.grantland.widget.AutofitTextView;

public class AnimationText extends AutofitTextView {
    boolean animating;
    boolean deleted;
    float strikeLength;
    float targetLength;
    float lineY;
    private Paint paint;

    public AnimationText(Context context) {
        super(context);
        initPaint();
    }

    public AnimationText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    /**
     * Counts CJK characters as 1 and all others as 0.5, so "ab中" gives 0.5 + 0.5 + 1 = 2.0.
     */
    final float getCharLength() {
        String s = getText().toString();
        float length = 0;
        for (int i = 0; i < s.length(); i++) {
            if (isCjkChar(s.charAt(i))) {
                length += 1f;
            } else {
                length = (float) (length + 0.5);
            }
        }
        return length;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xbb444444);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);
    }

    /**
     * Plays nothing when the url is empty or does not contain the app's package name. prepare() is
     * synchronous, so the calling thread blocks while the sound loads. Only IOException is caught;
     * other errors thrown by the player propagate.
     */
    void playSound(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("com.dorlaria.kot32.tomatotime")) {
            Uri mUri = Uri.parse(url);
            MediaPlayer mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(getContext(), mUri);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mMediaPlayer.setLooping(false);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * GENERAL_PUNCTUATION is included, so marks such as the em dash also count as full-width.
     */
    private static boolean isCjkChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.
                HALFWIDTH_AND_FULLWIDTH_FORMS || ub == UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public float getTargetLength() {
        return targetLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When deleted is true, only the full-length line is drawn; the animated line is drawn
        // only while the view is not deleted.
        if (deleted)
            canvas.drawLine(0, lineY, targetLength, lineY, paint);
        if (animating && !deleted) {
            canvas.drawLine(0, lineY, strikeLength, lineY, paint);
        }
    }

    public void setDeleted(boolean newDeleted) {
        post(new SetDeletedTask(this, newDeleted));
    }

    public void setTargetLength(float targetLength) {
        this.targetLength = targetLength;
    }

    public void startStrikeThroughAnimation(String sound) {

        post(new StrikeTask(this, sound));
    }
}
