/*
 * Draws an animated background of 60 dots placed at random across the display, with faint lines
 * joining nearby pairs. Both constructors build the dots and then queue a FrameTask on the view's
 * Handler. onDraw paints each dot with an alpha based on its radius. It then links pairs with a
 * line whose alpha falls as their distance grows.
 */
package com.dorlaria.kot32.tomatotime.util.view.dotline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class DotLineView extends View {

    ArrayList<Dot> dots;
    /**
     * Created on the thread that builds the view, so posted frames run on that thread's looper.
     */
    Handler handler;
    int width, height;
    private Paint paint;
    /**
     * onDraw indexes dots from 0 to dotCount - 1, so the list must hold at least this many dots.
     */
    private final int dotCount = 60;
    private boolean active = true;

    public DotLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new ArrayList<Dot>();
        handler = new Handler();
        initPaint();
        createDots();
        scheduleFrame();
    }

    public DotLineView(Context context) {
        super(context);
        dots = new ArrayList<Dot>();
        handler = new Handler();
        initPaint();
        createDots();
        scheduleFrame();
    }

    private void createDots() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the full display size, not the view's own size, so dots can lie outside a smaller
        // view.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        for (int i = 0; i < dotCount; i++) {


            // Radius is a whole number from 2 to 15. The last two arguments are multiples of 0.05
            // from -0.5 to 0.5, for example 7 / 20f = 0.35.
            dots.add(new Dot(this, randomInRange(width, 0), randomInRange(height, 0)
                    , randomInRange(15, 2), randomInRange(10, -10) / 20f, randomInRange(10, -10) / 20f));
        }
    }

    private void scheduleFrame() {
        FrameTask task = new FrameTask(this);
        handler.postDelayed(task, 0);
    }

    /**
     * Returns a whole number from min to max inclusive. For max 15 and min 2 the range is 14, so
     * floor(random * 14 + 2) gives a value from 2 to 15.
     */
    private float randomInRange(float max, float min) {
        float range = max - min + 1;
        return (float) Math.floor(Math.random() * range + min);

    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xaaffffff);
        paint.setStrokeWidth(1.5f);
    }

    private void drawDot(Canvas canvas, Dot dot) {
        // The cast applies before the multiply, so a radius of 2 to 15 gives an alpha of 4 to 30
        // out of 255.
        paint.setAlpha((int) dot.radius * 2);
        canvas.drawCircle(dot.x, dot.y, dot.radius, paint);
    }

    private void drawLink(Canvas canvas, Link link) {
        // Link alpha is capped at 0.03, so the paint alpha is at most 15.
        paint.setAlpha((int) (link.alpha * 500));
        canvas.drawLine(link.startX, link.startY, link.endX, link.endY, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < dotCount; i++) {
            drawDot(canvas, dots.get(i));
        }

        for (int i = 0; i < dotCount; i++) {
            for (int j = 0; j < dotCount; j++) {
                // j is an offset from i, so each unordered pair is visited once. j = 0 pairs a dot
                // with itself: 1/0 is Infinity, which is capped to 0.03 and draws a zero-length
                // line.
                if (i + j >= dotCount)
                    continue;
                float dx = Math.abs(dots.get(i + j).x - dots.get(i).x);
                float dy = Math.abs(dots.get(i + j).y - dots.get(i).y);
                // alpha = 7/d - 0.009. It stays positive while d is under about 778 px, and it is
                // clamped to 0.03 below about 179.5 px. At d = 350 it is 0.02 - 0.009 = 0.011,
                // giving a paint alpha of 5.
                float alpha = (float) (((1 / (float) Math.sqrt(dx * dx + dy * dy)) * 7) - 0.009);

                if (alpha > 0.03) {
                    alpha = (float) 0.03;
                }

                if (alpha > 0) {
                    // A new Link object is created for every drawn pair on every frame.
                    drawLink(canvas, new Link(this, dots.get(i).x, dots.get(i).y, dots.get(i + j).x, dots.get(i + j).y, alpha));
                }

            }


        }
    }

}
