// Stand-in for the maker's library com.kot32.ksimplelibrary: unit conversion.
package com.kot32.ksimplelibrary.util.tools;

import android.content.Context;

public class IToolkit {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
