package com.dorlaria.kot32.tomatotime.manager;

/**
 * 正计时界面（CountActivity）的计时回调，与 TimerCallback 相同。
 */
public interface TimerListener extends TimerCallback {
}
