// Stand-in for the maker's library com.kot32.ksimplelibrary: a clickable RelativeLayout.
package com.kot32.ksimplelibrary.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UniversalTapLayout extends RelativeLayout {

    public UniversalTapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
