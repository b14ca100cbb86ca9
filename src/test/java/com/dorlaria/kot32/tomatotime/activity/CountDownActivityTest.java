package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.model.data.Achieve;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownActivityTest {

    private static final String DING = "android.resource://com.dorlaria.kot32.tomatotime/raw/ding";
    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
    private final List<ActivityController<CountDownActivity>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<CountDownActivity> controller : started) {
            controller.destroy();
        }
    }

    private ToDoThings2 saveThing(String name, int completed) {
        ToDoThings2 thing = new ToDoThings2();
        thing.setName(name);
        thing.setTime(1);
        thing.setI3(completed);
        db.save(thing);
        return thing;
    }

    // 与主界面一致：先写 isSystemKilled=false，再带 todoThings 与 buttonText 打开
    private CountDownActivity start(Intent intent) {
        PreferenceHelper.addBooleanPreference("isSystemKilled", false);
        PreferenceHelper.addIntPreference("default_relax_time", 1);
        // 本机不解码声音：告诉 Robolectric 自带铃声 ding 的长度
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(DING)),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<CountDownActivity> controller = Robolectric.buildActivity(CountDownActivity.class, intent).setup();
        started.add(controller);
        idle(1);
        return controller.get();
    }

    private CountDownActivity start(ToDoThings2 thing) {
        return start(intent(thing));
    }

    private static Intent intent(ToDoThings2 thing) {
        return new Intent(RuntimeEnvironment.getApplication(), CountDownActivity.class)
                .putExtra("todoThings", thing).putExtra("buttonText", "1:00");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String clock(CountDownActivity activity) {
        return activity.countDownText.getText().toString();
    }

    private static String clock(ScreenLockActivity lock) {
        return lock.countDownButton.getText().toString();
    }

    private static int secondsLeft(CountDownActivity activity) {
        String[] clock = clock(activity).split(":");
        return Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
    }

    private static Intent nextStarted(CountDownActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void countsDownRecordsCompletionRelaxesAndReturnsToTheList() {
        CountDownActivity activity = start(saveThing("读书", 4));
        assertEquals("读书", activity.thingsName.getText().toString());
        int left = secondsLeft(activity);
        idle(10);
        assertEquals(left - 10, secondsLeft(activity));

        idle(50);
        ToDoThings2 saved = db.findById(activity.thing.getId(), ToDoThings2.class);
        assertEquals(5, saved.getI3());
        assertEquals(1, saved.getIsComplied());
        // 第 5 次完成：第一档成就
        assertEquals("小试牛刀", db.findAll(Achieve.class).get(0).getName());
        assertEquals(activity.getString(R.string.achieve_got, "小试牛刀"), ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(activity.ringPlayer).getState());
        assertEquals(ToDoTaskManager.TIMER_TAG.RELAX, activity.taskManager.getCurrentStatus());
        assertEquals(RelaxActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        idle(1);
        assertTrue(secondsLeft(activity) > 50);

        idle(59);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void achievementBandsGiveOneBadgeAndNoneFromFifteenHundred() {
        CountDownActivity activity = start(saveThing("写字", 0));
        activity.unlockAchievement(4);
        activity.unlockAchievement(1500);
        assertTrue(db.findAll(Achieve.class).isEmpty());
        activity.unlockAchievement(120);
        activity.unlockAchievement(999);
        List<Achieve> achieves = db.findAll(Achieve.class);
        assertEquals(2, achieves.size());
        assertEquals("100次的坚持", achieves.get(0).getName());
        assertEquals("优秀是一种习惯", achieves.get(1).getName());
    }

    @Test
    public void backDuringWorkAsksBeforeGivingUp() {
        CountDownActivity activity = start(saveThing("读书", 0));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.give_up_cancel).performClick();
        idle(5);
        assertEquals(ToDoTaskManager.TIMER_TAG.TODO, activity.taskManager.getCurrentStatus());

        activity.findViewById(R.id.stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.give_up_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, db.findById(activity.thing.getId(), ToDoThings2.class).getI3());
    }

    @Test
    public void finishingEarlyFromTheDialogCountsTheTodo() {
        CountDownActivity activity = start(saveThing("读书", 0));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.give_up_over).performClick();
        idle(1);
        assertEquals(1, db.findById(activity.thing.getId(), ToDoThings2.class).getI3());
        assertEquals(ToDoTaskManager.TIMER_TAG.RELAX, activity.taskManager.getCurrentStatus());
    }

    @Test
    public void aTaskSetMovesToItsNextTodo() {
        ToDoThings2 first = saveThing("第一步", 0);
        ToDoThings2 second = saveThing("第二步", 0);
        Intent intent = intent(first).putExtra("isFromTask", true).putExtra("currentChildIndex", 0)
                .putExtra("idArray", new int[]{first.getId(), second.getId()});
        CountDownActivity activity = start(intent);
        assertEquals("1/2", taskInfo(activity));

        idle(120);
        assertFalse(activity.isFinishing());
        assertEquals("第二步", activity.thingsName.getText().toString());
        assertEquals("2/2", taskInfo(activity));
        assertEquals(ToDoTaskManager.TIMER_TAG.TODO, activity.taskManager.getCurrentStatus());

        idle(120);
        assertTrue(activity.isFinishing());
        assertEquals(1, db.findById(second.getId(), ToDoThings2.class).getI3());
    }

    private static String taskInfo(CountDownActivity activity) {
        return ((TextView) activity.findViewById(R.id.task_info)).getText().toString();
    }

    @Test
    public void lockAndShareOpenFromTheCountdown() throws InterruptedException {
        CountDownActivity activity = start(saveThing("读书", 0));
        activity.findViewById(R.id.screen).performClick();
        Intent lockIntent = nextStarted(activity);
        assertEquals(ScreenLockActivity.class.getName(), lockIntent.getComponent().getClassName());
        ActivityController<ScreenLockActivity> lockController = Robolectric.buildActivity(ScreenLockActivity.class, lockIntent).setup();
        ScreenLockActivity lock = lockController.get();
        assertEquals(CountDownActivity.currentMoto, ((TextView) lock.findViewById(R.id.moto)).getText().toString());
        // 时钟在自己的线程上每秒刷新一次，等它把剩余时间送到主线程
        for (int i = 0; i < 100 && !clock(lock).equals(clock(activity)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(clock(activity), clock(lock));
        lock.findViewById(R.id.jiesuo).performLongClick();
        assertTrue(lock.isFinishing());
        lockController.destroy();

        activity.findViewById(R.id.count_down_share).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("我刚刚专注了1分钟，完成了读书！", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
