/*
 * Keeps the set of package names that may come to the foreground without a warning. The
 * process-wide singleton mirrors them in memory and writes every change back to the "white_list"
 * preferences file. Reads hit the in-memory set, so other threads can check packages without
 * touching storage.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlaria.kot32.tomatotime.MyApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 学霸模式白名单：白名单里的 App 到前台不提醒。包名存在 SharedPreferences "white_list" 里。
 */
public class WhiteListManager {

    private static WhiteListManager instance;
    // 学霸模式的扫描线程也会读
    private final Set<String> pkgs = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Synchronized so two threads can't both create and load an instance; the first call also
     * loads from storage.
     */
    public static synchronized WhiteListManager getInstance() {
        if (instance == null) {
            instance = new WhiteListManager();
            instance.init();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.instance.getSharedPreferences("white_list", Context.MODE_PRIVATE);
    }

    // 从存储重新读入
    public void init() {
        Set<String> saved = prefs().getStringSet("pkgs", new HashSet<String>());
        // Locking the set keeps clear and addAll together, so a reader never sees the list half
        // emptied.
        synchronized (pkgs) {
            pkgs.clear();
            pkgs.addAll(saved);
        }
    }

    public boolean isAppPkgInWhiteList(String pkg) {
        // Checks only the in-memory copy; changes made to the preferences file elsewhere show up
        // only after init.
        return pkgs.contains(pkg);
    }

    public void addAppPkg(String pkg) {
        // Each add or remove is saved at once; a duplicate add or removing a missing name still
        // rewrites storage.
        pkgs.add(pkg);
        save();
    }

    public void removeAppPkg(String pkg) {
        pkgs.remove(pkg);
        save();
    }

    private void save() {
        Set<String> copy;
        synchronized (pkgs) {
            // Iterating a synchronized set needs its lock held; the copy is also a separate set
            // handed to the editor.
            copy = new HashSet<>(pkgs);
        }
        // apply writes in the background, so a reload straight after may not see the change yet.
        prefs().edit().putStringSet("pkgs", copy).apply();
    }
}
