/*
 * Checks that AchieveManager.addAchieve stores an achievement in FinalDb and tells the listener
 * only the first time it is added. A repeat with the same name and description but a new Date
 * returns false, is not stored again and is not reported, while a different achievement is added
 * and reported.
 */
package com.dorlaria.kot32.tomatotime.util.achieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorlaria.kot32.tomatotime.model.data.Achieve;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchieveManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addsAnAchievementOnce() {
        List<Achieve> told = new ArrayList<>();
        // The listener keeps every achievement it is told about, so the size of told counts the
        // notices.
        AchieveManager.OnAchieveListener listener = told::add;
        assertTrue(AchieveManager.addAchieve(context, new Achieve("小试牛刀", "单项ToDo完成5次获得", new Date()), listener));
        // Only the Date differs from the first call, so the duplicate check must not depend on the
        // date.
        assertFalse(AchieveManager.addAchieve(context, new Achieve("小试牛刀", "单项ToDo完成5次获得", new Date()), listener));
        assertTrue(AchieveManager.addAchieve(context, new Achieve("初有成效", "单项ToDo完成20次获得", new Date()), listener));

        // Two rows and two notices: the duplicate produced neither.
        assertEquals(2, FinalDb.create(context).findAll(Achieve.class).size());
        assertEquals(2, told.size());
        assertEquals("初有成效", told.get(1).getName());
    }
}
