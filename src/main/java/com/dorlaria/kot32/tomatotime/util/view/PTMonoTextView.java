/*
 * A TextView that uses a monospace font loaded from the app's assets and can show a 16-character
 * string as four space-separated groups of four. Each of the three constructors applies the font
 * right after the superclass sets the view up.
 */
package com.dorlaria.kot32.tomatotime.util.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class PTMonoTextView extends TextView {

    public PTMonoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public PTMonoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public PTMonoTextView(Context context) {
        super(context);
        applyFont(context);
    }

    /**
     * The typeface is loaded from the asset again for every new view.
     */
    private void applyFont(Context context) {
        Typeface font = Typeface
                .createFromAsset(context.getAssets(), "fonts/PTM55FT.ttf");
        setTypeface(font);
    }

    public void setText(String s, boolean format) {
        String part1 = "", part2 = "", part3 = "", part4 = "";
        // If s is shorter than 16 characters, substring throws. Parts already taken keep their
        // text and the rest stay empty: "12345678" shows as "1234 5678" followed by two trailing
        // spaces. A null s shows three spaces, and characters after the sixteenth are dropped.
        try {
            part1 = s.substring(0, 4);
            part2 = s.substring(4, 8);
            part3 = s.substring(8, 12);
            part4 = s.substring(12, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.setText(part1 + " " + part2 + " " + part3 + " " + part4);
    }
}
