/*
 * Periodic job that reads the application's xuebaRunning flag and, only while it is true, runs
 * checkForegroundApp on the application instance it was given.
 */
package com.dorlaria.kot32.tomatotime;

/**
 * 学霸模式的定时扫描。异常在这里吃掉：scheduleAtFixedRate 遇到异常会停止后续执行。
 */
public class XuebaTask implements Runnable {
    private MyApplication app;

    public XuebaTask(MyApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        // stopXueba 只清标志，关闭后不再检查
        if (!app.xuebaRunning.get()) {
            return;
        }
        try {
            app.checkForegroundApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
