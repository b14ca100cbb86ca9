/*
 * Tests the main list screen and what it opens. Rows are saved through FinalDb before startMain
 * builds MainActivity and drains the main looper, because the lists read the database when they
 * are created. Each test then reads cards from a fragment's list_container, clicks them, and
 * checks the intent that nextStarted pops. Controllers kept in started are taken through pause,
 * stop and destroy after each test.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.drawer.DrawerManager;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.fragment.TasksFragment;
import com.dorlaria.kot32.tomatotime.fragment.ToDoFragment;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.widget.MyWidget;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), false);
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    // 注销 EventBus
    @After
    public void destroy() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private ToDoThings2 save(String name, String set, int complied) {
        ToDoThings2 thing = new ToDoThings2();
        thing.setName(name);
        thing.setTime(25);
        thing.setIsComplied(complied);
        if (set != null) {
            thing.setI2(1);
            thing.setS1(set);
        }
        db.save(thing);
        return thing;
    }

    private MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        // Draining the looper runs posted work so the fragments and their cards exist when the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Fragment page(MainActivity main, Class<? extends Fragment> cls) {
        // Returns null when no fragment of that class is attached, and cards then fails with a
        // NullPointerException.
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().orElse(null);
    }

    private ViewGroup cards(MainActivity main, Class<? extends Fragment> cls) {
        return (ViewGroup) page(main, cls).getView().findViewById(R.id.list_container);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(MainActivity main, Class<?> expected) {
        // Idles first because a click may post its startActivity call instead of making it at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void splashOpensTheListOfTodaysToDosFromWhichTheUserOpensEverythingAndBackTwiceExits() throws Exception {
        ToDoThings2 thing = save("读书", null, 0);
        save("跑步", null, 1);
        save("俯卧撑", "健身", 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at 1900 ms, and by 2000 ms the splash has finished and started
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = startMain();
        ViewGroup cards = cards(main, ToDoFragment.class);
        // Two cards, in save order: the set member is left out, and the finished "跑步" is drawn
        // struck through.
        assertEquals(2, cards.getChildCount());
        assertEquals("读书", text(cards.getChildAt(0), R.id.todo_name));
        assertEquals("25分钟", text(cards.getChildAt(0), R.id.todo_button));
        assertFalse(struck(cards.getChildAt(0)));
        assertEquals("跑步", text(cards.getChildAt(1), R.id.todo_name));
        assertTrue(struck(cards.getChildAt(1)));

        cards.getChildAt(0).performClick();
        Intent intent = nextStarted(main, CountDownActivity.class);
        ToDoThings2 sent = intent.getParcelableExtra("todoThings");
        assertEquals(thing.getId(), sent.getId());
        assertFalse(intent.getBooleanExtra("isFromTask", false));
        cards.getChildAt(0).performLongClick();
        assertEquals(thing.getId(), nextStarted(main, EditActivity.class).getIntExtra("id", -1));

        save("写作业", null, 0);
        // A row saved after start-up shows up only once the REFLUSH event reloads the list, as the
        // third card.
        EventBus.getDefault().post(new RefreshEvent("REFLUSH"));
        cards = cards(main, ToDoFragment.class);
        assertEquals("写作业", text(cards.getChildAt(2), R.id.todo_name));
        // 桌面小部件也收到刷新
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(broadcast -> "refresh".equals(broadcast.getAction())
                && MyWidget.class.getName().equals(broadcast.getComponent().getClassName())));

        ListView drawer = (ListView) DrawerManager.getInstance().getDrawer().findViewById(R.id.drawer_list);
        // Drawer item 0 starts LoginActivity and shows an AlertDialog; its positive button opens
        // TextActivity with the help title and some content.
        drawer.performItemClick(null, 0, 0);
        nextStarted(main, LoginActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        intent = nextStarted(main, TextActivity.class);
        assertEquals("使用帮助", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("content").length() > 0);

        // The first back press only arms exit; the second finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static boolean struck(View card) throws Exception {
        View name = card.findViewById(R.id.todo_name);
        // Reads the private boolean "deleted" on the name view's class through reflection;
        // getDeclaredField throws if that class does not declare it.
        java.lang.reflect.Field deleted = name.getClass().getDeclaredField("deleted");
        deleted.setAccessible(true);
        return deleted.getBoolean(name);
    }

    private void saveTask(String name) {
        ToDoTasks task = new ToDoTasks();
        task.setName(name);
        db.save(task);
    }

    @Test
    public void taskSetsListTheirToDosAndRunThemInOrder() {
        saveTask("健身");
        saveTask("复习");
        ToDoThings2 first = save("跑步", "健身", 0);
        ToDoThings2 second = save("俯卧撑", "健身", 0);
        MainActivity main = startMain();
        // Card 0 is "健身", whose two children follow save order, so child 1 is "俯卧撑".
        View card = cards(main, TasksFragment.class).getChildAt(0);
        assertEquals("健身", text(card, R.id.task_name));
        ViewGroup children = (ViewGroup) card.findViewById(R.id.task_children);
        assertEquals(2, children.getChildCount());
        assertEquals("俯卧撑", text(children.getChildAt(1), R.id.todo_name));

        card.findViewById(R.id.task_start).performClick();
        Intent intent = nextStarted(main, CountDownActivity.class);
        assertTrue(intent.getBooleanExtra("isFromTask", false));
        assertEquals(0, intent.getIntExtra("currentChildIndex", -1));
        assertArrayEquals(new int[]{first.getId(), second.getId()}, intent.getIntArrayExtra("idArray"));
        assertEquals("跑步", ((ToDoThings2) intent.getParcelableExtra("todoThings")).getName());

        // Adding from a set card opens AddToDoActivity with from_tasks and the set's name.
        card.findViewById(R.id.task_add).performClick();
        intent = nextStarted(main, AddToDoActivity.class);
        assertTrue(intent.getBooleanExtra("from_tasks", false));
        assertEquals("健身", intent.getStringExtra("tasks_name"));

        // 空的任务集不启动
        cards(main, TasksFragment.class).getChildAt(1).findViewById(R.id.task_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void resetsFinishedRepeatingToDosEachDay() {
        // 24 * 3600 * 1000 = 86,400,000 ms, so each createTime is set exactly one day back.
        Date yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        ToDoThings2 daily = save("背单词", null, 1);
        daily.setCreateTime(yesterday);
        db.update(daily);
        ToDoThings2 once = save("交材料", null, 1);
        once.setRepeatMode(1);
        once.setCreateTime(yesterday);
        db.update(once);
        ToDoThings2 today = save("跑步", null, 1);
        // At start-up the finished rows from yesterday are handled by repeat mode: the row with
        // repeat mode 1 is deleted, and the default-mode row is unfinished again with a createTime
        // within the last minute. The row created today keeps its finished flag.
        startMain();

        assertNull(db.findById(once.getId(), ToDoThings2.class));
        ToDoThings2 reset = db.findById(daily.getId(), ToDoThings2.class);
        assertEquals(0, reset.getIsComplied());
        assertTrue(System.currentTimeMillis() - reset.getCreateTime().getTime() < 60000);
        assertEquals(1, db.findById(today.getId(), ToDoThings2.class).getIsComplied());
    }

    @Test
    public void singlePageLayoutsAddWhatTheyList() {
        PreferenceHelper.addIntPreference("default_UI", 1);
        MainActivity main = startMain();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertNotNull(page(main, ToDoFragment.class));
        main.findViewById(R.id.plus_button).performClick();
        nextStarted(main, AddToDoActivity.class);

        PreferenceHelper.addIntPreference("default_UI", 2);
        // A second activity is built while the first is still alive; both are kept in started and
        // torn down after the test.
        main = startMain();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertNotNull(page(main, TasksFragment.class));
        main.findViewById(R.id.plus_button).performClick();
        nextStarted(main, AddTaskActivity.class);
        // 新建待办集返回 2：第一次给出使用提示
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 2, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
