/*
 * Opens a page from a list card with a builder. Callers set the intent and request code,
 * optionally an action, then call startActivity, which starts the page for a result and runs the
 * action straight after. Layout ids, the source view and the duration are accepted but never used.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 从列表卡片打开页面。这里不做共享元素动画：直接 startActivityForResult，再执行 action。
 */
public class TransitionHelper {

    public interface TransitionAction {
        void onStarted();
    }

    private Intent intent;
    private int requestCode;
    private TransitionAction action;

    public static TransitionHelper getInstance(Activity activity) {
        // The activity argument is not kept; each call returns a fresh builder with no intent set.
        return new TransitionHelper();
    }

    public TransitionHelper withIntentAndRequestCode(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
        return this;
    }

    public TransitionHelper withAction(TransitionAction action) {
        this.action = action;
        return this;
    }

    // 没有动画，时长不用
    public TransitionHelper setDuration(int duration) {
        // Returns this unchanged so that chained calls keep working.
        return this;
    }

    public void startActivity(Activity activity, Class<?> target, int listItemLayout, int targetLayout, View from) {
        // Requires withIntentAndRequestCode first, because intent is null until then and the call
        // would throw.
        intent.setClass(activity, target);
        activity.startActivityForResult(intent, requestCode);
        // The action runs as soon as the start has been requested, not after the new page is on
        // screen.
        if (action != null) {
            action.onStarted();
        }
    }
}
