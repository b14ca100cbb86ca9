package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;
import com.dorlaria.kot32.tomatotime.util.common.DateFormats;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TapInfoActivityTest {

    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private TapInfoActivity open(ToDoThings3 todo) {
        db.save(todo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapInfoActivity.class).putExtra("id", todo.getId());
        TapInfoActivity activity = Robolectric.buildActivity(TapInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String text(TapInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPlanProgressAndDeadline() {
        db.save(new Record("读书", 25, 100));
        db.save(new Record("读书", 30, 100));
        db.save(new Record("跑步", 40, 100));
        Date deadline = new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000 + 3600 * 1000);
        ToDoThings3 todo = new ToDoThings3();
        todo.setName("读书");
        todo.setI4(4);
        todo.setI5(10);
        todo.setS4(DateFormats.parseFormat.format(deadline));
        todo.setS5("页");
        TapInfoActivity activity = open(todo);

        assertEquals("读书", text(activity, R.id.title));
        assertEquals("40%", text(activity, R.id.demo_tv));
        assertEquals("4", text(activity, R.id.completedTimes));
        assertEquals("10", text(activity, R.id.countTimes));
        assertEquals("页", text(activity, R.id.measureText1));
        assertEquals("2", text(activity, R.id.todayTotalTodo));
        assertEquals("55", text(activity, R.id.totalTime));
        assertEquals(DateFormats.displayFormat.format(deadline), text(activity, R.id.deadLineDate));
        assertTrue(text(activity, R.id.deadLineDesc), text(activity, R.id.deadLineDesc).startsWith("离截止日期剩余:1"));
        assertEquals(View.GONE, activity.findViewById(R.id.memo_content).getVisibility());
    }

    @Test
    public void plainToDoHidesThePlanBlock() {
        ToDoThings3 todo = new ToDoThings3();
        todo.setName("散步");
        todo.setS6("饭后");
        TapInfoActivity activity = open(todo);
        assertEquals(View.GONE, activity.findViewById(R.id.plan_content).getVisibility());
        assertEquals("饭后", text(activity, R.id.memo));
    }
}
