/*
 * TimerTask scheduled after a first back press. When it runs, it clears RelaxActivity.exitPending,
 * so the next press starts the sequence over.
 */
package com.dorlaria.kot32.tomatotime.activity;

import java.util.TimerTask;

/**
 * 两秒内没有再按返回键，就取消“再按一次退出”。
 */
class ExitResetTask extends TimerTask {
    private final RelaxActivity activity;

    ExitResetTask(RelaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
