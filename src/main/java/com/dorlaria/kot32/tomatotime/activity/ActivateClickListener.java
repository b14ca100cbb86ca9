/*
 * Activation button handler: it shows the activity's progress dialog before starting the query, so
 * the result handler always has an open dialog to dismiss.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 激活：按填写的支付宝用户名查询 GoodPeople
 */
public class ActivateClickListener implements View.OnClickListener {
    private final RemoveAdOldActivity activity;

    public ActivateClickListener(RemoveAdOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        activity.queryActivation();
    }
}
