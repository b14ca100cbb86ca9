package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Achieve;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AchieveActivityTest {

    @Test
    public void showsAchievementsNewestFirst() {
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        db.save(new Achieve("初有成效", "单项ToDo完成20次获得", new Date(now - 1000)));
        db.save(new Achieve("100次的坚持", "单项ToDo完成100次获得", new Date(now), 1));
        db.save(new Achieve("小试牛刀", "单项ToDo完成5次获得", new Date(now - 2000)));
        AchieveActivity activity = Robolectric.buildActivity(AchieveActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.achieveList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("100次的坚持", ((Achieve) list.getAdapter().getItem(0)).getName());
        assertEquals("初有成效", ((Achieve) list.getAdapter().getItem(1)).getName());
        assertEquals("小试牛刀", ((Achieve) list.getAdapter().getItem(2)).getName());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("单项ToDo完成5次获得", ((TextView) row.findViewById(R.id.achieve_description)).getText().toString());
    }

    @Test
    public void closeButtonClosesTheScreen() {
        AchieveActivity activity = Robolectric.buildActivity(AchieveActivity.class).setup().get();
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
