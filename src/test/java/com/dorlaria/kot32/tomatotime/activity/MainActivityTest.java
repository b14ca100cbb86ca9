package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @After
    public void destroy() {
        // 主页和列表在 EventBus 上注册，测试后注销
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private FinalDb db() {
        return FinalDb.create(RuntimeEnvironment.getApplication(), false);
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
        db().save(thing);
        return thing;
    }

    private MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Fragment page(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private List<View> cards(MainActivity main, Class<? extends Fragment> cls) {
        ViewGroup list = (ViewGroup) page(main, cls).getView().findViewById(R.id.list_container);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private Intent nextStarted(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listsTodaysToDosAndStrikesFinishedOnes() throws Exception {
        save("读书", null, 0);
        save("跑步", null, 1);
        save("俯卧撑", "健身", 0);
        List<View> cards = cards(startMain(), ToDoFragment.class);

        assertEquals(2, cards.size());
        assertEquals("读书", text(cards.get(0), R.id.todo_name));
        assertEquals("25分钟", text(cards.get(0), R.id.todo_button));
        assertFalse(struck(cards.get(0)));
        assertEquals("跑步", text(cards.get(1), R.id.todo_name));
        assertTrue(struck(cards.get(1)));
    }

    private static boolean struck(View card) throws Exception {
        View name = card.findViewById(R.id.todo_name);
        java.lang.reflect.Field deleted = name.getClass().getDeclaredField("deleted");
        deleted.setAccessible(true);
        return deleted.getBoolean(name);
    }

    @Test
    public void savedToDoAppearsOnRefresh() {
        MainActivity main = startMain();
        assertEquals(0, cards(main, ToDoFragment.class).size());
        save("写作业", null, 0);
        EventBus.getDefault().post(new RefreshEvent("REFLUSH"));
        assertEquals("写作业", text(cards(main, ToDoFragment.class).get(0), R.id.todo_name));
    }

    @Test
    public void tapOpensCountDownWithTheToDo() {
        ToDoThings2 thing = save("读书", null, 0);
        MainActivity main = startMain();
        cards(main, ToDoFragment.class).get(0).performClick();

        Intent intent = nextStarted(main);
        assertEquals(CountDownActivity.class.getName(), intent.getComponent().getClassName());
        ToDoThings2 sent = intent.getParcelableExtra("todoThings");
        assertEquals(thing.getId(), sent.getId());
        assertEquals("读书", sent.getName());
        assertFalse(intent.getBooleanExtra("isFromTask", false));
    }

    @Test
    public void longPressOpensEditing() {
        ToDoThings2 thing = save("读书", null, 0);
        MainActivity main = startMain();
        cards(main, ToDoFragment.class).get(0).performLongClick();

        Intent intent = nextStarted(main);
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(thing.getId(), intent.getIntExtra("id", -1));
    }

    @Test
    public void taskSetsListTheirToDosAndRunThemInOrder() {
        ToDoTasks task = new ToDoTasks();
        task.setName("健身");
        db().save(task);
        ToDoThings2 first = save("跑步", "健身", 0);
        ToDoThings2 second = save("俯卧撑", "健身", 0);
        MainActivity main = startMain();
        View card = cards(main, TasksFragment.class).get(0);
        assertEquals("健身", text(card, R.id.task_name));
        ViewGroup children = (ViewGroup) card.findViewById(R.id.task_children);
        assertEquals(2, children.getChildCount());
        assertEquals("俯卧撑", text(children.getChildAt(1), R.id.todo_name));

        card.findViewById(R.id.task_start).performClick();
        Intent intent = nextStarted(main);
        assertEquals(CountDownActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFromTask", false));
        assertEquals(0, intent.getIntExtra("currentChildIndex", -1));
        assertArrayEquals(new int[]{first.getId(), second.getId()}, intent.getIntArrayExtra("idArray"));
        assertEquals("跑步", ((ToDoThings2) intent.getParcelableExtra("todoThings")).getName());

        card.findViewById(R.id.task_add).performClick();
        intent = nextStarted(main);
        assertEquals(AddToDoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("from_tasks", false));
        assertEquals("健身", intent.getStringExtra("tasks_name"));
    }

    @Test
    public void emptyTaskSetDoesNotStart() {
        ToDoTasks task = new ToDoTasks();
        task.setName("复习");
        db().save(task);
        MainActivity main = startMain();
        cards(main, TasksFragment.class).get(0).findViewById(R.id.task_start).performClick();
        assertNull(nextStarted(main));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resetsFinishedRepeatingToDosEachDay() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        ToDoThings2 daily = save("背单词", null, 1);
        daily.setCreateTime(yesterday.getTime());
        db().update(daily);
        ToDoThings2 once = save("交材料", null, 1);
        once.setRepeatMode(1);
        once.setCreateTime(yesterday.getTime());
        db().update(once);
        ToDoThings2 today = save("跑步", null, 1);
        startMain();

        assertNull(db().findById(once.getId(), ToDoThings2.class));
        ToDoThings2 reset = db().findById(daily.getId(), ToDoThings2.class);
        assertEquals(0, reset.getIsComplied());
        assertEquals(dayOf(new Date()), dayOf(reset.getCreateTime()));
        assertEquals(1, db().findById(today.getId(), ToDoThings2.class).getIsComplied());
    }

    private static int dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void toDosOnlyLayoutAddsToDos() {
        PreferenceHelper.addIntPreference("default_UI", 1);
        MainActivity main = startMain();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(page(main, ToDoFragment.class) != null);
        main.findViewById(R.id.plus_button).performClick();
        assertEquals(AddToDoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void taskSetsOnlyLayoutAddsTaskSets() {
        PreferenceHelper.addIntPreference("default_UI", 2);
        MainActivity main = startMain();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(page(main, TasksFragment.class) != null);
        main.findViewById(R.id.plus_button).performClick();
        assertEquals(AddTaskActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void drawerSendsLoggedOutUserToLogin() {
        MainActivity main = startMain();
        ListView list = (ListView) DrawerManager.getInstance().getDrawer().findViewById(R.id.drawer_list);
        assertEquals("登录", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        list.performItemClick(null, 8, 8);
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void firstRunTipOpensTheUsageHelp() {
        MainActivity main = startMain();
        Dialog tip = ShadowDialog.getLatestDialog();
        ((AlertDialog) tip).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = nextStarted(main);
        assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("使用帮助", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("content").length() > 0);
    }
}
