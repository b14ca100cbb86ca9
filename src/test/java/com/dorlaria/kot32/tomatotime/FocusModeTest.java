/*
 * Robolectric tests for focus mode. Fake usage stats decide which package is in the foreground,
 * and the tests watch which activity the application starts. setUp installs a labelled game
 * package, makes this app the newest entry and runs one check as a baseline. Each test then brings
 * the game forward, with or without white-listing it. tearDown stops focus mode so its checking
 * thread ends.
 */
package com.dorlaria.kot32.tomatotime;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;

// 学霸模式：白名单外的 App 到前台时打开 TipsActivity
@RunWith(RobolectricTestRunner.class)
public class FocusModeTest {

    private static final String SELF = "com.dorlaria.kot32.tomatotime";
    private static final String GAME = "com.example.game";

    private final MyApplication app = MyApplication.instance;
    /**
     * Increased for every bringToFront, so the package added last always has the newest last-used
     * time.
     */
    private long lastUsed = 1000;

    @Before
    public void setUp() {
        // Re-reads storage so the shared singleton matches this test's preferences rather than
        // state left by an earlier test.
        WhiteListManager.getInstance().init();
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        // The label is what TipsActivity is expected to show by name in the first test.
        info.applicationInfo.nonLocalizedLabel = "小游戏";
        shadowOf(app.getPackageManager()).installPackage(info);
        // 最近任务只是兜底
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent().setComponent(new ComponentName(SELF, SELF + ".activity.MainActivity"));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setRecentTasks(Collections.singletonList(task));
        // Makes this app the newest use, so the baseline check sees no foreign app.
        bringToFront(SELF);
        app.checkForegroundApp();
    }

    @After
    public void tearDown() {
        // Without this, the checking thread from startXueba would outlive the test.
        app.stopXueba();
    }

    private void bringToFront(String pkg) {
        lastUsed += 1000;
        // The window spans from 0 to Long.MAX_VALUE so every stats query range includes the entry.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(lastUsed).build());
    }

    private Intent nextStarted() {
        // Starts posted to the main looper happen only when it is idled, so the check must idle
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void turnedOnAnAppOffTheWhiteListOpensTipsNamingIt() throws InterruptedException {
        // The game becomes the newest package before focus mode starts, so the first check already
        // sees it.
        bringToFront(GAME);
        app.startXueba();
        Intent intent = null;
        // 每秒查一次，最多等 5 秒
        for (int i = 0; i < 100 && intent == null; i++) {
            // The check runs on another thread, so the test sleeps and polls instead of idling
            // once.
            Thread.sleep(50);
            intent = nextStarted();
        }
        assertEquals(TipsActivity.class.getName(), intent.getComponent().getClassName());
        // The launch intent carries the package name under the key "app".
        assertEquals(GAME, intent.getStringExtra("app"));

        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
        String text = ((TextView) tips.findViewById(R.id.text_xueba_tips)).getText().toString();
        // Passing text as the message puts the actual tip text into a failing report.
        assertTrue(text, text.contains("不要因为小游戏就忘了"));
    }

    @Test
    public void appOnTheWhiteListDoesNotWarn() {
        // Saved before the game comes to the front, so the next check must skip it.
        WhiteListManager.getInstance().addAppPkg(GAME);
        bringToFront(GAME);
        // Called directly, without starting focus mode, so no background thread is involved.
        app.checkForegroundApp();
        assertNull(nextStarted());
    }
}
