/*
 * Runs the application under Robolectric and checks two things. A minute-tick broadcast must start
 * CountDownService. A foreground-app check with no recent tasks must throw, while XuebaTask.run
 * must still return normally, since an exception escaping a fixed-rate task would stop it.
 */
package com.dorlaria.kot32.tomatotime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorlaria.kot32.tomatotime.service.CountDownService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void minuteTickKeepsTheCountDownServiceRunningAndFocusScanSurvivesAFailedCheck() {
        MyApplication app = MyApplication.instance;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Drains the main looper so the tick receiver has run before the next started service is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CountDownService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.xuebaRunning.set(true);
        try {
            // 没有最近任务时检查会抛异常
            app.checkForegroundApp();
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        // 异常不能抛给 scheduleAtFixedRate，否则不再执行
        new XuebaTask(app).run();
    }
}
