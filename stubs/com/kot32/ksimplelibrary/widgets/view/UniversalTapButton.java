// Stand-in for the maker's library com.kot32.ksimplelibrary: a plain button.
package com.kot32.ksimplelibrary.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class UniversalTapButton extends Button {

    public UniversalTapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
