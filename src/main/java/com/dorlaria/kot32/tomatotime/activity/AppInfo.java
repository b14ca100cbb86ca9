/*
 * Mutable holder for one installed app's fields; prepare fills in a display name.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.graphics.drawable.Drawable;

/**
 * 一个已安装的 App（白名单列表的一行）。
 */
class AppInfo {
    String name;
    String packageName;
    String versionName;
    int versionCode;
    Drawable icon;

    AppInfo(WhiteListActivity activity) {
    }

    // 没有名字的 App 用包名显示
    void prepare() {
        // A null, empty or whitespace-only name, such as "  ", is replaced by the package name.
        if (name == null || name.trim().isEmpty()) {
            name = packageName;
        }
    }
}
