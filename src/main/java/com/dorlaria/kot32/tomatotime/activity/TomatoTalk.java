/*
 * Screen that logs an analytics event when it is entered. When isFirstXXX returns true for
 * "tomatoTalk", it also shows a dialog explaining the random-matching chat feature and how to turn
 * it off.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVAnalytics;

public class TomatoTalk extends com.kot32.ksimplelibrary.a.c.a.a implements com.kot32.ksimplelibrary.a.b.a {
    @Override
    public int getContentLayoutID() {
        return 0;
    }

    @Override
    public int initLocalData() {
        return 0;
    }

    @Override
    public void initView(ViewGroup contentView) {

    }

    @Override
    public void initController() {
        // The event is recorded every time initController runs, before the first-time check.
        AVAnalytics.onEvent(getSimpleApplicationContext(), "进入了番茄聊");

        if (com.kot32.ksimplelibrary.d.a.a.isFirstXXX("tomatoTalk")) {
            // Built with a title and a message, then show() is called on it.
            new com.gc.materialdesign.b.h(this, "什么是番茄聊？", "与志同道合的奋斗者一起加油，一起鼓励的随机交友平台。系统会根据你的todo来进行匹配。\n" +
                    "这里都是有计划，有毅力的童鞋，希望大家能一起交流，完成自己的目标。可以在此讨论但不限于 学习方法，生活方式，各种吐槽等等。\n" +
                    "如果不喜欢此功能，可以在『更多设置』中进行关闭，并且不会再在侧滑菜单栏中进行显示。"
            ).show();
        }
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View view) {

    }
}
