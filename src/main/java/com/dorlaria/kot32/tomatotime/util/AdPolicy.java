/*
 * The ad decision rests on AppFlags alone, so nothing here touches the network or keeps state.
 */
package com.dorlaria.kot32.tomatotime.util;

import com.dorlaria.kot32.tomatotime.util.common.AppFlags;

/**
 * 是否展示广告：捐赠激活（AppFlags.isActive）后不再展示。
 */
public class AdPolicy {

    // 广告 SDK 是替身，启动时没有要准备的东西
    public static void init() {
    }

    public static boolean shouldShowAd() {
        return !AppFlags.isActive();
    }
}
