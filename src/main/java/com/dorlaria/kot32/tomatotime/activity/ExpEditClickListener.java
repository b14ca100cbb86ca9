/*
 * Puts AddExpActivity into editing mode: it sets the editable flag, lets the note field take focus
 * from touch, and moves focus there so typing can start.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 让已写好的心得可以重新编辑。
 */
public class ExpEditClickListener implements View.OnClickListener {
    private final AddExpActivity activity;

    public ExpEditClickListener(AddExpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editable = true;
        activity.expEditText.setFocusableInTouchMode(true);
        activity.expEditText.requestFocus();
    }
}
