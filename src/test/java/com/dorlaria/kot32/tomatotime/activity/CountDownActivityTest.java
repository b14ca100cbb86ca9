package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.model.data.Achieve;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.model.data.Remind;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.util.audio.BgmProvider;
import com.dorlaria.kot32.tomatotime.widget.MyWidgetService;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 计时页及与它相连的锁屏、休息、分享、提醒页和小部件。 */
@RunWith(RobolectricTestRunner.class)
public class CountDownActivityTest {

    /**
     * The same database the activities write to, so tests read back the rows the screens changed
     * after each step.
     */
    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
    /**
     * Holds every controller opened through open, including those opened by start, so timers and
     * players from one test are torn down before the next.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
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

    /**
     * setup() takes the activity through creation to a resumed, visible state before the test
     * touches its views.
     */
    private <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    // 同主界面：先写 isSystemKilled=false；铃声 ding 不解码，告诉 Robolectric 它的长度
    private CountDownActivity start(Intent intent) {
        PreferenceHelper.addBooleanPreference("isSystemKilled", false);
        // A relax time of 1 makes the rest after a session last about a minute; the first test
        // sees more than 50 seconds left after one second and the end after 59 more.
        PreferenceHelper.addIntPreference("default_relax_time", 1);
        Uri ding = Uri.parse("android.resource://com.dorlaria.kot32.tomatotime/raw/ding");
        // MediaInfo(300, 0) gives a 300 ms length with no preparation delay, so the ring player
        // reaches PLAYBACK_COMPLETED well inside the next idle call.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), ding),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        CountDownActivity activity = open(CountDownActivity.class, intent);
        // One fake second lets the first tick and other posted start-up work run before a test
        // reads the clock.
        idle(1);
        return activity;
    }

    private static Intent intent(ToDoThings2 thing) {
        return new Intent(RuntimeEnvironment.getApplication(), CountDownActivity.class)
                .putExtra("todoThings", thing).putExtra("buttonText", "1:00");
    }

    /**
     * Runs every main-looper message due within the given span; idle(0) runs only what is already
     * due and does not move the clock.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Turns countDownText in the form "mm:ss" into seconds, e.g. "00:50" gives 0*60+50 = 50; any
     * other form makes the parse fail.
     */
    private static int secondsLeft(CountDownActivity activity) {
        String[] clock = text(activity.countDownText).split(":");
        return Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]);
    }

    /**
     * Pops the oldest started intent from the shadow, so each call consumes one, and returns null
     * when none is waiting.
     */
    private static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fails with a NullPointerException rather than an assertion if nothing was started.
     */
    private static Intent nextStarted(android.app.Activity activity, Class<?> expected) {
        Intent intent = nextStarted(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void countsDownRecordsCompletionRelaxesAndReturnsToTheList() {
        // 背景音选雨声2
        PreferenceHelper.addIntPreference("default_bgm", 3);
        // Ten minutes of length for background track 3 keeps the player playing through every
        // check in this test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                BgmProvider.getBgm(RuntimeEnvironment.getApplication(), 3)), new ShadowMediaPlayer.MediaInfo(600000, 0));
        CountDownActivity activity = start(intent(saveThing("读书", 4)));
        assertEquals("读书", text(activity.thingsName));
        assertTrue(activity.bgmPlayer.isPlaying());
        // 5 次以下与 1500 次起没有成就
        activity.unlockAchievement(4);
        activity.unlockAchievement(1500);
        // The clock is read after start's first second, so ten more fake seconds must lower it by
        // exactly 10.
        int left = secondsLeft(activity);
        idle(10);
        assertEquals(left - 10, secondsLeft(activity));

        // 10 + 50 = 60 seconds ends the one-minute session. I3 goes from 4 to 5, the row is marked
        // complied and one Record is written at 100 percent. Reaching 5 unlocks exactly one
        // Achieve, while the calls with 4 and 1500 unlocked none.
        idle(50);
        ToDoThings2 saved = db.findById(activity.thing.getId(), ToDoThings2.class);
        assertEquals(5, saved.getI3());
        assertEquals(1, saved.getIsComplied());
        List<Record> records = db.findAll(Record.class);
        assertEquals(1, records.size());
        assertEquals("读书", records.get(0).getName());
        assertEquals(1, records.get(0).getTime());
        assertEquals(100, records.get(0).getPercent());
        List<Achieve> achieves = db.findAll(Achieve.class);
        assertEquals(1, achieves.size());
        assertEquals("小试牛刀", achieves.get(0).getName());
        assertEquals(activity.getString(R.string.achieve_got, "小试牛刀"), ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(activity.ringPlayer).getState());
        assertEquals(ToDoTaskManager.TIMER_TAG.RELAX, activity.taskManager.getCurrentStatus());
        // Only the RelaxActivity intent is checked and it is never opened, so the countdown screen
        // itself keeps showing the rest time.
        nextStarted(activity, RelaxActivity.class);
        idle(1);
        assertTrue(secondsLeft(activity) > 50);

        // 1 + 59 = 60 seconds of rest ends the cycle: the screen finishes and starts the list.
        idle(59);
        assertTrue(activity.isFinishing());
        nextStarted(activity, MainActivity.class);
    }

    @Test
    public void backDuringWorkAsksBeforeGivingUpOrFinishingEarly() {
        CountDownActivity activity = start(intent(saveThing("读书", 0)));
        activity.onBackPressed();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.give_up_cancel).performClick();
        idle(5);
        assertEquals(ToDoTaskManager.TIMER_TAG.TODO, activity.taskManager.getCurrentStatus());

        // The stop button opens the same dialog; giving up finishes without touching I3 or writing
        // a Record.
        activity.findViewById(R.id.stop).performClick();
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.give_up_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, db.findById(activity.thing.getId(), ToDoThings2.class).getI3());
        assertTrue(db.findAll(Record.class).isEmpty());

        // 提前完成也算一次
        activity = start(intent(saveThing("写字", 0)));
        activity.onBackPressed();
        // Finishing early goes through the same path as a full session: I3 goes from 0 to 1, one
        // Record is written and the rest begins.
        ShadowDialog.getLatestDialog().findViewById(R.id.give_up_over).performClick();
        idle(1);
        assertEquals(1, db.findById(activity.thing.getId(), ToDoThings2.class).getI3());
        assertEquals(1, db.findAll(Record.class).size());
        assertEquals(ToDoTaskManager.TIMER_TAG.RELAX, activity.taskManager.getCurrentStatus());
    }

    @Test
    public void aTaskSetMovesToItsNextTodo() {
        ToDoThings2 first = saveThing("第一步", 0);
        ToDoThings2 second = saveThing("第二步", 0);
        // The id array sets the order of the set, and currentChildIndex 0 starts at its first
        // item, which task_info shows as index+1 over length.
        CountDownActivity activity = start(intent(first).putExtra("isFromTask", true).putExtra("currentChildIndex", 0)
                .putExtra("idArray", new int[]{first.getId(), second.getId()}));
        TextView taskInfo = (TextView) activity.findViewById(R.id.task_info);
        assertEquals("1/2", text(taskInfo));

        idle(120);
        assertFalse(activity.isFinishing());
        assertEquals("第二步", text(activity.thingsName));
        assertEquals("2/2", text(taskInfo));
        assertEquals(ToDoTaskManager.TIMER_TAG.TODO, activity.taskManager.getCurrentStatus());

        // After the last item the screen finishes, and the second row's I3 has risen to 1.
        idle(120);
        assertTrue(activity.isFinishing());
        assertEquals(1, db.findById(second.getId(), ToDoThings2.class).getI3());
    }

    @Test
    public void lockShareAndRelaxOpenFromTheCountdownAndTheRestCanEndEarly() throws InterruptedException {
        CountDownActivity activity = start(intent(saveThing("读书", 0)));
        activity.findViewById(R.id.screen).performClick();
        // Robolectric does not launch started intents by itself, so the lock screen is opened from
        // the recorded intent.
        ScreenLockActivity lock = open(ScreenLockActivity.class, nextStarted(activity, ScreenLockActivity.class));
        assertEquals(CountDownActivity.currentMoto, text((TextView) lock.findViewById(R.id.moto)));
        // 时钟在自己的线程上每秒刷新
        for (int i = 0; i < 100 && !text(lock.countDownButton).equals(text(activity.countDownText)); i++) {
            // Each pass sleeps 50 ms of real time for the lock screen's own thread, then runs what
            // it posted; 100 passes cap the wait at about five seconds.
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(text(activity.countDownText), text(lock.countDownButton));
        // A long click on jiesuo is what closes the lock screen.
        lock.findViewById(R.id.jiesuo).performLongClick();
        assertTrue(lock.isFinishing());

        activity.findViewById(R.id.count_down_share).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("我刚刚专注了1分钟，完成了读书！", send.getStringExtra(Intent.EXTRA_TEXT));

        // Sixty seconds ends the session, and the started RelaxActivity is opened to test the rest
        // screen.
        idle(60);
        RelaxActivity relax = open(RelaxActivity.class, nextStarted(activity, RelaxActivity.class));
        idle(0);
        // 没有在线美术图时显示一句语录
        assertFalse(TextUtils.isEmpty(((TextView) relax.findViewById(R.id.moto)).getText()));
        relax.findViewById(R.id.music).performClick();
        // With no background track chosen, the music button only shows a toast.
        assertEquals(relax.getString(R.string.no_bgm_chosen), ShadowToast.getTextOfLatestToast());
        // Back is ignored on the rest screen; only the exit button ends the rest.
        relax.onBackPressed();
        assertFalse(relax.isFinishing());

        relax.findViewById(R.id.exit).performClick();
        assertTrue(relax.isFinishing());
        idle(1);
        assertEquals(ToDoTaskManager.TIMER_TAG.NOTHING, ToDoTaskManager.getInstance().getCurrentStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareScreenShowsTheTodoAndSharesToMoments() {
        ShareActivity share = open(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("url", "file:///share-bg.png").putExtra("moto", "坚持").putExtra("todoName", "读书").putExtra("todoTime", 25));
        assertEquals("读书", text((TextView) share.findViewById(R.id.name)));
        assertEquals("25 分钟", text((TextView) share.findViewById(R.id.mins)));
        assertEquals("坚持", text((TextView) share.findViewById(R.id.moto)));

        share.findViewById(R.id.confirm).performClick();
        Intent send = nextStarted(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我刚刚专注了25分钟，完成了读书！", send.getStringExtra(Intent.EXTRA_TEXT));
        // The progress dialog must be gone once the chooser has been started.
        assertFalse(share.progressDialog.isShowing());
    }

    @Test
    public void reminderOpensTheCountdownForItsTodo() {
        ToDoThings2 thing = saveThing("背单词", 0);
        PreferenceHelper.addBooleanPreference("is_open_audio", false);
        ReminderActivity reminder = open(ReminderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("remind", new Remind(8, 30, thing.getId(), "背单词")));
        assertEquals("背单词", text((TextView) reminder.findViewById(R.id.alarm_title)));

        reminder.findViewById(R.id.alarm_go).performClick();
        idle(0);
        ToDoThings2 passed = nextStarted(reminder, CountDownActivity.class).getParcelableExtra("todoThings");
        assertEquals(thing.getId(), passed.getId());
        idle(1);
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void bothCountScreensCloseToTheListWithoutATodo() {
        for (Class<? extends android.app.Activity> screen : List.of(CountDownActivity.class, CountActivity.class)) {
            android.app.Activity activity = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
            assertTrue(activity.isFinishing());
            nextStarted(activity, MainActivity.class);
        }
    }

    @Test
    public void reminderWithAMissingRingtoneOpensAndStopsVibratingOnceClosed() {
        Uri gone = Uri.parse("file:///sdcard/gone.mp3");
        // The ringtone preference points at a file registered to throw IOException; EMULATE makes
        // the shadow throw on calls in the wrong state, and alarm volume 5 lets the reminder try
        // to ring.
        PreferenceHelper.addStringPreference("tixing", gone.toString());
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), gone), new IOException());
        // 像真机一样：没准备好的播放器上 prepare 会抛 IllegalStateException；闹钟音量不为 0 才响铃
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        // This controller is not kept in started because the test takes it through pause, stop and
        // destroy itself.
        ActivityController<ReminderActivity> reminder = Robolectric.buildActivity(ReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                        .putExtra("remind", new Remind(8, 30, saveThing("背单词", 0).getId(), "背单词"))).setup();
        reminder.get().findViewById(R.id.alarm_cancel).performClick();
        reminder.pause().stop().destroy();
        // 700 ms after closing, the vibrator must have stopped even though the ringtone never
        // loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void widgetListsTheTodos() {
        saveThing("读书", 0);
        saveThing("跑步", 0);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(MyWidgetService.class)
                .onGetViewFactory(new Intent(RuntimeEnvironment.getApplication(), MyWidgetService.class));
        // onCreate and then onDataSetChanged load the rows before getCount is read.
        factory.onCreate();
        factory.onDataSetChanged();
        assertEquals(2, factory.getCount());
        // Position 1 is the second saved row, and its time 1 is shown as "1 分钟".
        View row = factory.getViewAt(1).apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("跑步", text((TextView) row.findViewById(R.id.widget_item_name)));
        assertEquals("1 分钟", text((TextView) row.findViewById(R.id.widget_item_time)));
    }
}
