// Stand-in for com.material.widget.FloatingEditText: an EditText drawing an underline, mainColor (or 香港)
// while not focused and pressColor (or 记者) while focused; the obfuscated names are the ones some callers set.
package com.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class FloatingEditText extends EditText {
    public int mainColor = 0xFF9E9E9E;
    public int pressColor = 0xFF3F51B5;
    public int 香港;
    public int 记者;
    private final Paint linePaint = new Paint();

    public FloatingEditText(Context context) {
        this(context, null);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int l = getPaddingLeft(), t = getPaddingTop(), r = getPaddingRight(), b = getPaddingBottom();
        setBackground(null);
        setPadding(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float thick;
        if (isFocused()) {
            linePaint.setColor(记者 != 0 ? 记者 : pressColor);
            thick = 2 * density;
        } else {
            linePaint.setColor(香港 != 0 ? 香港 : mainColor);
            thick = density;
        }
        float bottom = getScrollY() + getHeight() - density;
        canvas.drawRect(getScrollX(), bottom - thick, getScrollX() + getWidth(), bottom, linePaint);
    }
}
