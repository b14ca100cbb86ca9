package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.model.data.FutureTask;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.kot32.ksimplelibrary.util.preference.SPUtils;

import net.tsz.afinal.FinalDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import uz.shift.colorpicker.LineColorPicker;

// 添加、编辑 ToDo、待办集和长期计划 (AddToDo, Edit, AddTask, EditTask, AddFutureTask, FutureTask)
@RunWith(RobolectricTestRunner.class)
public class AddAndEditScreensTest {

    // 测试期间记下 RefreshEvent 的 action
    public static class Events extends ExternalResource {
        /**
         * Holds actions in arrival order; tests read index 0, or expect the list to be empty when
         * a save is refused.
         */
        public final List<String> actions = new ArrayList<>();

        /**
         * EventBus delivers RefreshEvent here by matching the parameter type of this public
         * onEvent method.
         */
        public void onEvent(RefreshEvent event) {
            actions.add(event.action);
        }

        @Override
        protected void before() {
            // The default bus is process-wide, so the recorder is registered for one test only and
            // removed after it, which keeps one test's events out of the next.
            EventBus.getDefault().register(this);
        }

        @Override
        protected void after() {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * JUnit builds a new test instance and rule per test, so actions always starts empty.
     */
    @Rule
    public final Events events = new Events();
    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), false);

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // 输入名称并点保存
    private static <T extends Activity> T typeAndSave(T activity, String name) {
        ((EditText) activity.findViewById(R.id.evenName)).setText(name);
        activity.findViewById(R.id.afternoon).performClick();
        return activity;
    }

    // 点调色盘最右一格
    private static void pickLastColor(Activity activity) {
        LineColorPicker picker = (LineColorPicker) activity.findViewById(R.id.picker);
        // One ACTION_UP event is enough for the picker. x = width − 1 and y = 1 fall inside the
        // last cell, which the tests expect to be saved as 0xFFFFCCCC.
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, picker.getWidth() - 1, 1, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ToDoTasks saveTask(String name) {
        ToDoTasks task = new ToDoTasks();
        task.setName(name);
        db.save(task);
        return task;
    }

    private ToDoThings2 saveThing(String name, String taskName) {
        ToDoThings2 thing = new ToDoThings2();
        thing.setName(name);
        thing.setTime(25);
        thing.setS2("k30");
        if (taskName != null) {
            thing.setI2(1);
            thing.setS1(taskName);
        }
        db.save(thing);
        return thing;
    }

    @Test
    public void addsTheTypedToDoAndRefreshesTheMainList() {
        // Besides writing no row, a refused save neither closes the screen nor posts an event.
        AddToDoActivity activity = typeAndSave(start(AddToDoActivity.class, new Intent()), "");
        // 名称为空不保存
        assertTrue(db.findAll(ToDoThings2.class).isEmpty());
        assertFalse(activity.isFinishing());
        assertTrue(events.actions.isEmpty());

        activity.findViewById(R.id.rb35).performClick();
        pickLastColor(activity);
        typeAndSave(activity, "读书");

        List<ToDoThings2> things = db.findAll(ToDoThings2.class);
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
        AddToDoActivity activity = start(AddToDoActivity.class,
                new Intent().putExtra("from_tasks", true).putExtra("tasks_name", "健身"));
        activity.findViewById(R.id.targetTime).performClick();
        idle();
        EditDialogs.fill("confirm", "40");
        assertEquals("40分钟", activity.targetTimeButton.getText().toString());
        typeAndSave(activity, "跑步");

        ToDoThings2 thing = db.findAll(ToDoThings2.class).get(0);
        assertEquals(40, thing.getTime());
        assertEquals("k40", thing.getS2());
        assertEquals(1, thing.getI2());
        assertEquals("健身", thing.getS1());
        assertEquals("REFLUSH_TASK", events.actions.get(0));
    }

    @Test
    public void editsAToDoWithCustomMinutesAndReturnsToTheList() {
        ToDoThings2 thing = saveThing("背单词", null);
        EditActivity activity = start(EditActivity.class, new Intent().putExtra("id", thing.getId()));
        EditText name = (EditText) activity.findViewById(R.id.evenName);
        assertEquals("背单词", name.getText().toString());
        // The label shows 30 minutes from S2 "k30", although the row's time is 25.
        assertEquals("30分钟", text(activity, R.id.targetTime));

        // 名称为空不保存
        name.setText("");
        // With the name cleared, rb5 plus confirm changes nothing: the row keeps its name and its
        // 25 minutes, and the screen stays open.
        activity.findViewById(R.id.rb5).performClick();
        activity.findViewById(R.id.confirm).performClick();
        ToDoThings2 kept = db.findById(thing.getId(), ToDoThings2.class);
        assertEquals("背单词", kept.getName());
        assertEquals(25, kept.getTime());
        assertFalse(activity.isFinishing());

        name.setText("背课文");
        activity.findViewById(R.id.targetTime).performClick();
        idle();
        // A custom 45 is saved as the default_custom_time preference and relabels rb8; confirm
        // then stores time 45, label "k45" and result code 99.
        EditDialogs.fill("confirm", "45");
        assertEquals(45, SPUtils.getPreference("default_custom_time", -1));
        assertEquals("45", text(activity, R.id.rb8));
        activity.findViewById(R.id.confirm).performClick();

        ToDoThings2 edited = db.findById(thing.getId(), ToDoThings2.class);
        assertEquals("背课文", edited.getName());
        assertEquals(45, edited.getTime());
        assertEquals("k45", edited.getS2());
        assertEquals(99, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editScreensCloseWhenTheirItemIsGone() {
        // Id 99 matches no row, so the screen toasts and finishes at once; the task editor with no
        // id finishes too.
        assertTrue(start(EditActivity.class, new Intent().putExtra("id", 99)).isFinishing());
        assertEquals("初始化服务失败,请退出后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(start(EditTaskActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void addsATaskSetAndRefusesADuplicateName() {
        // With no colour picked, a new task set gets holo_red_light, posts REFLUSH_TASK and
        // returns result code 2.
        AddTaskActivity activity = typeAndSave(start(AddTaskActivity.class, new Intent()), "健身");
        List<ToDoTasks> saved = db.findAll(ToDoTasks.class);
        assertEquals(1, saved.size());
        assertEquals("健身", saved.get(0).getName());
        assertEquals(activity.getResources().getColor(android.R.color.holo_red_light), saved.get(0).getColor());
        assertEquals("REFLUSH_TASK", events.actions.get(0));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        events.actions.clear();
        // A second set with the same name is refused by toast: still one row, no event, and the
        // screen stays open.
        activity = typeAndSave(start(AddTaskActivity.class, new Intent()), "健身");
        assertEquals("已经添加过名称相同的待办集啦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.findAll(ToDoTasks.class).size());
        assertTrue(events.actions.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTaskSetRenameShowsEverywhereAndADuplicateIsRefused() {
        ToDoTasks task = saveTask("健身");
        saveTask("复习");
        saveThing("跑步", "健身");
        Intent intent = new Intent().putExtra("id", task.getId());

        EditTaskActivity activity = typeAndSave(start(EditTaskActivity.class, intent), "复习");
        // The refused rename leaves both the set's name and its child's S1 untouched.
        assertEquals("已经有名称相同的待办集啦", ShadowToast.getTextOfLatestToast());
        assertEquals("健身", db.findById(task.getId(), ToDoTasks.class).getName());
        assertEquals("健身", db.findAll(ToDoThings2.class).get(0).getS1());
        assertTrue(events.actions.isEmpty());
        assertFalse(activity.isFinishing());

        // A free name renames the set and rewrites each child's S1, so getToDoThings still finds
        // the child under the new name.
        activity = typeAndSave(start(EditTaskActivity.class, intent), "锻炼");
        ToDoTasks renamed = db.findById(task.getId(), ToDoTasks.class);
        assertEquals("锻炼", renamed.getName());
        // 子 ToDo 跟着改名
        assertEquals("跑步", renamed.getToDoThings(activity).get(0).getName());
        assertEquals("锻炼", db.findAll(ToDoThings2.class).get(0).getS1());
        assertEquals("REFLUSH_TASK", events.actions.get(0));
        assertTrue(activity.isFinishing());

        // 名称不变只改颜色也保存
        activity = start(EditTaskActivity.class, intent);
        pickLastColor(activity);
        typeAndSave(activity, "锻炼");
        assertEquals(0xFFFFCCCC, db.findById(task.getId(), ToDoTasks.class).getColor());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens a fresh add-plan screen, fills the description first, then saves under the given name.
     */
    private static AddFutureTaskActivity addPlan(String name, String desc) {
        AddFutureTaskActivity activity = start(AddFutureTaskActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.evenDesc)).setText(desc);
        return typeAndSave(activity, name);
    }

    @Test
    public void addsAPlanThePlansListShowsItAndADuplicateIsRefused() {
        FutureTask old = new FutureTask();
        old.setName("学吉他");
        db.save(old);
        // Moves the clock one second on so the plan added below is created later than this one,
        // which the newest-first check needs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ActivityController<FutureTaskActivity> controller = Robolectric.buildActivity(FutureTaskActivity.class).setup();
        FutureTaskActivity list = controller.get();
        assertEquals(1, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());

        // The add button opens AddFutureTaskActivity for a result. The test saves a plan on a
        // separate instance and then hands the list a cancelled result, yet the list still reloads
        // to two rows.
        list.findViewById(R.id.add_future).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddFutureTaskActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertTrue(addPlan("考研", "明年十二月").isFinishing());
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);

        // 新计划排在最前
        ListView listView = (ListView) list.findViewById(R.id.list);
        assertEquals(2, listView.getAdapter().getCount());
        FutureTask first = (FutureTask) listView.getAdapter().getItem(0);
        assertEquals("考研", first.getName());
        assertEquals("明年十二月", first.getDesc());
        controller.destroy();

        // The same name again is refused: a toast, still two rows, and the screen stays open.
        AddFutureTaskActivity again = addPlan("考研", "另一个");
        assertEquals("已经添加过名称相同的计划啦", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.findAll(FutureTask.class).size());
        assertFalse(again.isFinishing());
    }
}
