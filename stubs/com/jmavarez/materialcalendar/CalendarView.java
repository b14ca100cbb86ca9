// Stand-in for com.jmavarez.materialcalendar.CalendarView: a month calendar drawn in 8 rows (month title with
// "<" ">", weekday names, 6 weeks) in white, so it wants a dark background. A tap left or right of the title shows
// the previous or next month and tells the month listener; a tap on a day selects it and tells the date listener.
package com.jmavarez.materialcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends View {

    public interface OnMonthChangedListener {
        void onMonthChanged(Date firstDayOfMonth);
    }

    public interface OnDateChangedListener {
        void onDateChanged(Date date);
    }

    private final Calendar month = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMonthChangedListener monthListener;
    private OnDateChangedListener dateListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackgroundColor(0xFF3F51B5);
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        dateListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int row = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(row * 7, widthMeasureSpec), resolveSize(row * 8, heightMeasureSpec));
    }

    // 本月第一天前的空格数
    private int offset() {
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowH = getHeight() / 8f, colW = getWidth() / 7f;
        paint.setTextSize(rowH * 0.4f);
        paint.setColor(0xFFFFFFFF);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        float base = rowH * 0.65f;
        canvas.drawText("<", colW / 2, base, paint);
        canvas.drawText(">", getWidth() - colW / 2, base, paint);
        canvas.drawText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()), getWidth() / 2f, base, paint);
        paint.setTypeface(Typeface.DEFAULT);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int c = 0; c < 7; c++) {
            canvas.drawText(names[Calendar.SUNDAY + c], colW * (c + 0.5f), rowH + base, paint);
        }
        boolean selectedMonth = selected.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && selected.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int cell = offset() + d - 1;
            float cx = colW * (cell % 7 + 0.5f), top = rowH * (2 + cell / 7);
            if (selectedMonth && selected.get(Calendar.DAY_OF_MONTH) == d) {
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(cx, top + rowH / 2, Math.min(rowH, colW) * 0.42f, paint);
                paint.setColor(0xFF212121);
            } else {
                paint.setColor(0xFFFFFFFF);
            }
            canvas.drawText(String.valueOf(d), cx, top + base, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int row = (int) (event.getY() * 8 / Math.max(1, getHeight()));
        int col = Math.min(6, (int) (event.getX() * 7 / Math.max(1, getWidth())));
        if (row == 0 && col != 3) {
            month.add(Calendar.MONTH, col < 3 ? -1 : 1);
            invalidate();
            if (monthListener != null) {
                monthListener.onMonthChanged(month.getTime());
            }
        } else if (row >= 2) {
            int day = (row - 2) * 7 + col - offset() + 1;
            if (day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                selected.setTime(month.getTime());
                selected.set(Calendar.DAY_OF_MONTH, day);
                invalidate();
                if (dateListener != null) {
                    dateListener.onDateChanged(selected.getTime());
                }
            }
        }
        return true;
    }
}
