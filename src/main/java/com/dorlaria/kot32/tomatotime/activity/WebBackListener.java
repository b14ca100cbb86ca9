/*
 * Finishes WebViewActivity on click; it does not step back through the page history.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

class WebBackListener implements View.OnClickListener {

    private final WebViewActivity activity;

    WebBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
