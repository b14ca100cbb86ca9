/*
 * Handles the stop button for two screens; which constructor ran decides the branch, since only
 * one of the two activity fields is ever set.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;

/**
 * 停止按钮。倒计时（CountDownActivity）同返回键：工作中先问是否放弃。
 * 正计时（CountActivity）工作满 5 秒时停止即完成本次，其余同返回键。
 */
class StopClickListener implements View.OnClickListener {
    private CountDownActivity countDownActivity;
    private CountActivity countActivity;

    StopClickListener(CountDownActivity activity) {
        this.countDownActivity = activity;
    }

    StopClickListener(CountActivity activity) {
        this.countActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // CountDownActivity gets no special handling here: stopping there is exactly the back-key
        // flow.
        if (countDownActivity != null) {
            countDownActivity.onBackPressed();
            return;
        }
        ToDoTaskManager manager = countActivity.taskManager;
        if (manager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.TODO && manager.getTodoCount().getPeridTime() > 5000L) {
            // 按已计时的时间结束，回调记下完成
            manager.getTodoCount().finish();
        } else {
            countActivity.onBackPressed();
        }
    }
}
