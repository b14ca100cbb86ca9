/*
 * Callback pair for the screen turning on and being locked.
 */
package com.dorlaria.kot32.tomatotime.util;

/**
 * 屏幕亮起与锁定的通知，由 LockScreenReceiver 发出。
 */
public interface ScreenListener {

    void onScreenOn();

    void onScreenLocked();
}
