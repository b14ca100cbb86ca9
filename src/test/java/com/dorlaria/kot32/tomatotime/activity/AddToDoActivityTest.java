package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import uz.shift.colorpicker.LineColorPicker;

@RunWith(RobolectricTestRunner.class)
public class AddToDoActivityTest {

    public static class Events {
        public final List<String> actions = new ArrayList<>();

        public void onEvent(RefreshEvent event) {
            actions.add(event.action);
        }
    }

    private final Events events = new Events();

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    private List<ToDoThings2> saved() {
        return FinalDb.create(RuntimeEnvironment.getApplication(), false).findAll(ToDoThings2.class);
    }

    @Test
    public void savesTheTypedToDoAndRefreshesTheMainList() {
        AddToDoActivity activity = Robolectric.buildActivity(AddToDoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddToDoActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.evenName)).setText("读书");
        activity.findViewById(R.id.rb35).performClick();
        // 点调色盘最右一格
        LineColorPicker picker = (LineColorPicker) activity.findViewById(R.id.picker);
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, picker.getWidth() - 1, 1, 0));
        activity.findViewById(R.id.afternoon).performClick();

        List<ToDoThings2> things = saved();
        assertEquals(1, things.size());
        assertEquals("读书", things.get(0).getName());
        assertEquals(35, things.get(0).getTime());
        assertEquals(0xFFFFCCCC, things.get(0).getSituation());
        assertEquals(0, things.get(0).getI2());
        assertEquals(12, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("REFLUSH", events.actions.get(0));
    }

    @Test
    public void customTargetMinutesInATaskSetGoToTheTaskList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddToDoActivity.class)
                .putExtra("from_tasks", true).putExtra("tasks_name", "健身");
        AddToDoActivity activity = Robolectric.buildActivity(AddToDoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.evenName)).setText("跑步");
        activity.findViewById(R.id.targetTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditDialogs.confirm(ShadowDialog.getLatestDialog(), "40");
        assertEquals("40分钟", activity.targetTimeButton.getText().toString());
        activity.findViewById(R.id.afternoon).performClick();

        ToDoThings2 thing = saved().get(0);
        assertEquals(40, thing.getTime());
        assertEquals("k40", thing.getS2());
        assertEquals(1, thing.getI2());
        assertEquals("健身", thing.getS1());
        assertEquals("REFLUSH_TASK", events.actions.get(0));
    }

    @Test
    public void anEmptyNameSavesNothing() {
        AddToDoActivity activity = Robolectric.buildActivity(AddToDoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddToDoActivity.class)).setup().get();
        activity.findViewById(R.id.afternoon).performClick();

        assertTrue(saved().isEmpty());
        assertFalse(activity.isFinishing());
        assertTrue(events.actions.isEmpty());
    }
}
