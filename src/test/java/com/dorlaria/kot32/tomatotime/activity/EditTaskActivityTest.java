package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class EditTaskActivityTest {

    private final AddToDoActivityTest.Events events = new AddToDoActivityTest.Events();
    private FinalDb db;
    private ToDoTasks task;

    @Before
    public void saveATaskSetWithAChild() {
        EventBus.getDefault().register(events);
        db = FinalDb.create(RuntimeEnvironment.getApplication(), false);
        task = new ToDoTasks();
        task.setName("健身");
        db.save(task);
        ToDoThings2 child = new ToDoThings2();
        child.setName("跑步");
        child.setI2(1);
        child.setS1("健身");
        db.save(child);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    private EditTaskActivity rename(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTaskActivity.class).putExtra("id", task.getId());
        EditTaskActivity activity = Robolectric.buildActivity(EditTaskActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.evenName)).setText(name);
        activity.findViewById(R.id.afternoon).performClick();
        return activity;
    }

    @Test
    public void aRenameShowsEverywhere() {
        EditTaskActivity activity = rename("锻炼");

        ToDoTasks renamed = db.findById(task.getId(), ToDoTasks.class);
        assertEquals("锻炼", renamed.getName());
        // 子 ToDo 跟着改名，仍属于这个待办集
        assertEquals("跑步", renamed.getToDoThings(activity).get(0).getName());
        assertEquals("锻炼", db.findAll(ToDoThings2.class).get(0).getS1());
        assertEquals("REFLUSH_TASK", events.actions.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDuplicateNameIsRefused() {
        ToDoTasks other = new ToDoTasks();
        other.setName("复习");
        db.save(other);
        EditTaskActivity activity = rename("复习");

        assertEquals("已经有名称相同的待办集啦", ShadowToast.getTextOfLatestToast());
        assertEquals("健身", db.findById(task.getId(), ToDoTasks.class).getName());
        assertEquals("健身", db.findAll(ToDoThings2.class).get(0).getS1());
        assertTrue(events.actions.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
