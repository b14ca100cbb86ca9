// Stand-in for com.liulishuo.magicprogresswidget.MagicProgressCircle: a ring filled to percent (0..1),
// shaded from the start colour to the end colour; "percent" can be animated by ObjectAnimator.
package com.liulishuo.magicprogresswidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {
    private float percent;
    private int startColor = 0xFFFFB74D;
    private int endColor = 0xFFE65100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ObjectAnimator animator;

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        // Attributes in attrs are not read here, so colours, stroke width and percent set in XML
        // have no effect, unlike the library view, which reads them from its styleable attributes.
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void setSmoothPercent(float percent) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, "percent", this.percent, percent);
        animator.setDuration(600);
        animator.start();
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 8 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        paint.setStrokeWidth(stroke);
        paint.setShader(null);
        paint.setColor(0x40808080);
        canvas.drawOval(oval, paint);
        if (percent > 0) {
            SweepGradient shader = new SweepGradient(cx, cy, new int[]{startColor, endColor}, new float[]{0f, percent});
            canvas.save();
            canvas.rotate(-90, cx, cy);
            paint.setColor(0xFF000000); // 不透明，渐变色不受底环透明度影响
            paint.setShader(shader);
            canvas.drawArc(oval, 0, 360 * percent, false, paint);
            canvas.restore();
        }
    }
}
