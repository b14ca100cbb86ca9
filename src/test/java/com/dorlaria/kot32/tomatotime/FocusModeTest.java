package com.dorlaria.kot32.tomatotime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.activity.TipsActivity;
import com.dorlaria.kot32.tomatotime.util.WhiteListManager;
import com.kot32.ksimplelibrary.manager.preference.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;

/**
 * 学霸模式：白名单以外的 App 到前台时打开 TipsActivity，白名单里的不打开。
 */
@RunWith(RobolectricTestRunner.class)
public class FocusModeTest {

    private static final String SELF = "com.dorlaria.kot32.tomatotime";
    private static final String GAME = "com.example.game";
    private static final String READER = "com.example.reader";

    private MyApplication app;
    private long lastUsed = 1000;

    @Before
    public void setUp() {
        app = MyApplication.instance;
        WhiteListManager.getInstance().init();
        install(GAME, "小游戏");
        install(READER, "阅读器");
        // 最近任务只是兜底，真正的前台 App 来自使用情况统计
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent().setComponent(new ComponentName(SELF, SELF + ".activity.MainActivity"));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setRecentTasks(Collections.singletonList(task));
        bringToFront(SELF);
        app.checkForegroundApp();
    }

    @After
    public void tearDown() {
        // 扫描线程还在，关掉后 XuebaTask 不再检查，不影响后面的测试
        app.stopXueba();
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void bringToFront(String pkg) {
        lastUsed += 1000;
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(lastUsed).build());
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appOffTheWhiteListOpensTipsNamingIt() {
        bringToFront(GAME);
        app.checkForegroundApp();
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(TipsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GAME, intent.getStringExtra("app"));

        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
        String text = ((TextView) tips.findViewById(R.id.text_xueba_tips)).getText().toString();
        assertTrue(text, text.contains("不要因为小游戏就忘了"));
    }

    @Test
    public void appOnTheWhiteListDoesNotWarn() {
        WhiteListManager.getInstance().addAppPkg(READER);
        bringToFront(READER);
        app.checkForegroundApp();
        assertNull(nextStarted());
    }

    @Test
    public void turnedOnTheScheduledCheckWarns() throws InterruptedException {
        PreferenceUtil.addBooleanPreference("isXueba", true);
        bringToFront(GAME);
        app.startXueba();
        Intent intent = null;
        // 扫描线程每秒查一次，最多等 5 秒
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            intent = nextStarted();
        }
        assertNotNull(intent);
        assertEquals(GAME, intent.getStringExtra("app"));
    }
}
