// Stand-in for com.gc.materialdesign.views.ButtonFlat: a flat text button (no background unless the layout gives one).
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {

    public ButtonFlat(Context context) {
        this(context, null);
    }

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            // No ripple is drawn on touch here, unlike the library's ButtonFlat.
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
