package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AddTaskActivityTest {

    private final AddToDoActivityTest.Events events = new AddToDoActivityTest.Events();

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    private AddTaskActivity typeAndSave(String name) {
        AddTaskActivity activity = Robolectric.buildActivity(AddTaskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTaskActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.evenName)).setText(name);
        activity.findViewById(R.id.afternoon).performClick();
        return activity;
    }

    private List<ToDoTasks> saved() {
        return FinalDb.create(RuntimeEnvironment.getApplication(), false).findAll(ToDoTasks.class);
    }

    @Test
    public void addsATaskSet() {
        AddTaskActivity activity = typeAndSave("健身");

        assertEquals(1, saved().size());
        assertEquals("健身", saved().get(0).getName());
        assertEquals(activity.getResources().getColor(android.R.color.holo_red_light), saved().get(0).getColor());
        assertEquals("REFLUSH_TASK", events.actions.get(0));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDuplicateNameIsRefused() {
        typeAndSave("健身");
        events.actions.clear();
        AddTaskActivity activity = typeAndSave("健身");

        assertEquals("已经添加过名称相同的待办集啦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().size());
        assertTrue(events.actions.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
