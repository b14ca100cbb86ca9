package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.FutureTask;

import net.tsz.afinal.FinalDb;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FutureTaskActivityTest {

    private AddFutureTaskActivity typeAndSave(String name, String desc) {
        AddFutureTaskActivity activity = Robolectric.buildActivity(AddFutureTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFutureTaskActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.evenName)).setText(name);
        ((EditText) activity.findViewById(R.id.evenDesc)).setText(desc);
        activity.findViewById(R.id.afternoon).performClick();
        return activity;
    }

    @Test
    public void addsAPlanAndThePlansListShowsIt() {
        FutureTask old = new FutureTask();
        old.setName("学吉他");
        FinalDb.create(RuntimeEnvironment.getApplication(), false).save(old);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ActivityController<FutureTaskActivity> controller = Robolectric.buildActivity(FutureTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FutureTaskActivity.class)).setup();
        FutureTaskActivity list = controller.get();
        ListView listView = (ListView) list.findViewById(R.id.list);
        assertEquals(1, listView.getAdapter().getCount());

        list.findViewById(R.id.add_future).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddFutureTaskActivity.class.getName(), opened.intent.getComponent().getClassName());
        AddFutureTaskActivity add = typeAndSave("考研", "明年十二月");
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);

        // 新计划排在最前
        listView = (ListView) list.findViewById(R.id.list);
        assertEquals(2, listView.getAdapter().getCount());
        FutureTask first = (FutureTask) listView.getAdapter().getItem(0);
        assertEquals("考研", first.getName());
        assertEquals("明年十二月", first.getDesc());
        controller.destroy();
    }

    @Test
    public void aDuplicatePlanNameIsRefused() {
        typeAndSave("考研", "");
        AddFutureTaskActivity activity = typeAndSave("考研", "另一个");

        assertEquals("已经添加过名称相同的计划啦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, FinalDb.create(RuntimeEnvironment.getApplication(), false).findAll(FutureTask.class).size());
        assertFalse(activity.isFinishing());
    }
}
