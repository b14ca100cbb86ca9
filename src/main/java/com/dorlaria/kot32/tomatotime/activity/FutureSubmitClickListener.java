/*
 * Submit button for AddFutureTaskActivity. It calls saveFutureTask and closes only if the
 * futureTask now has a nonzero id; an id of 0 keeps the form open.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 保存未来计划；保存成功（得到 id）后关闭，计划列表随之重新读取。
 */
public class FutureSubmitClickListener implements View.OnClickListener {
    private final AddFutureTaskActivity activity;

    public FutureSubmitClickListener(AddFutureTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveFutureTask();
        if (activity.futureTask.getId() != 0) {
            activity.finish();
        }
    }
}
