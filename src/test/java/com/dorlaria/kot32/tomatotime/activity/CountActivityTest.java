package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.activity.view.MoreSettingView;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;
import com.dorlaria.kot32.tomatotime.util.common.DateFormats;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Date;
import java.util.List;

/** ToDoThings3 的计时页及其配套：心得页、详情页、更多设置。 */
@RunWith(RobolectricTestRunner.class)
public class CountActivityTest {

    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());

    private ToDoThings3 saveThing(int i6) {
        ToDoThings3 thing = new ToDoThings3();
        thing.setName("读书");
        thing.setTime(25);
        thing.setI5(10);
        thing.setI6(i6);
        thing.setS5("页");
        db.save(thing);
        return thing;
    }

    // 同主界面：先写 isSystemKilled=false；提示音 ding 当作 1 秒音频
    private CountActivity start(ToDoThings3 thing) {
        return start(new Intent(RuntimeEnvironment.getApplication(), CountActivity.class).putExtra("todoThings", thing)).get();
    }

    private ActivityController<CountActivity> start(Intent intent) {
        PreferenceHelper.addBooleanPreference("isSystemKilled", false);
        // Robolectric's media player loads only data sources registered with media info; this
        // gives the ding resource a 1000 ms length and no preparation delay.
        Uri ding = Uri.parse("android.resource://com.dorlaria.kot32.tomatotime/raw/ding");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), ding),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<CountActivity> controller = Robolectric.buildActivity(CountActivity.class, intent).setup();
        // One second of clock time lets the first tick run before the caller looks.
        idle(1);
        return controller;
    }

    /**
     * idleFor advances the looper's clock and runs every task due by then, so countdown ticks
     * happen in test time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String clock(CountActivity activity) {
        return activity.countDownButton.getText().toString();
    }

    /**
     * Presses stop and lets a second pass so the finish handling has written its rows.
     */
    private static void stopAfterWork(CountActivity activity) {
        activity.stopButton.performClick();
        idle(1);
    }

    private static void writeExp(AddExpActivity addExp, String text) {
        ((EditText) addExp.findViewById(R.id.evenName)).setText(text);
        addExp.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void countsPausesContinuesFinishesWithARecordAndTakesItsExperience() {
        ToDoThings3 thing = saveThing(1);
        thing.setI8(2); // 自己的休息时间 2 分钟
        db.update(thing);
        CountActivity activity = start(thing);
        idle(10);
        assertEquals("00:10", clock(activity));
        // The notification's PendingIntent must carry FLAG_IMMUTABLE.
        assertTrue((shadowOf(activity.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

        activity.pauseButton.performClick();
        // While paused, the work clock stays at 00:10; the pause dialog counts down the pause
        // budget and has used about 30 s, so it reads 02:3x.
        idle(30);
        assertEquals("00:10", clock(activity));
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) pause.findViewById(R.id.clock)).getText().toString().startsWith("02:3"));
        pause.findViewById(R.id.continue_time).performClick();
        // After continuing, 5.5 s moves the work clock from 00:10 to 00:15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:15", clock(activity));

        stopAfterWork(activity);
        List<Record> records = db.findAll(Record.class);
        assertEquals(1, records.size());
        Record record = records.get(0);
        // Stopping after 15 s of work writes one record at 100 %; I3 and I4 each become 1 and the
        // timer switches to rest.
        assertEquals(100, record.getPercent());
        assertEquals(0, record.getTime()); // 按已计时的 15 秒记
        ToDoThings3 saved = db.findById(activity.currentThing.getId(), ToDoThings3.class);
        assertEquals(1, saved.getI3());
        assertEquals(1, saved.getI4()); // i6 为 1：每次完成加 1
        assertEquals(ToDoTaskManager.TIMER_TAG.RELAX, activity.taskManager.getCurrentStatus());
        long relaxLeft = activity.taskManager.getRelaxCount().getRemainTime();
        assertTrue(relaxLeft > 60000 && relaxLeft <= 120000);

        // 写心得：空的不收
        activity.inputExpView.performClick();
        // The experience link passes the record's id to AddExpActivity. An empty text keeps that
        // screen open and s2 null, while a real one is stored in s2 and closes it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(record.getId(), intent.getIntExtra("id", -1));
        AddExpActivity addExp = Robolectric.buildActivity(AddExpActivity.class, intent).setup().get();
        writeExp(addExp, "");
        assertFalse(addExp.isFinishing());
        assertNull(db.findById(record.getId(), Record.class).s2);
        writeExp(addExp, "专注的感觉很好");
        assertTrue(addExp.isFinishing());
        assertEquals("专注的感觉很好", db.findById(record.getId(), Record.class).s2);
    }

    @Test
    public void freeExperienceEntriesRunOutWithoutPayment() {
        // 精简版（默认语言英语）里捐赠不解锁，只有季度卡
        PreferenceHelper.addBooleanPreference("isActive", true);
        // Five records already carry an experience in s2 and the sixth has none. Writing the sixth
        // is refused: the screen stays open, s2 stays null and an alert is showing.
        Record record = null;
        for (int i = 0; i < 6; i++) {
            record = new Record("读书", 25, 100);
            record.s2 = i < 5 ? "心得" + i : null;
            db.save(record);
        }
        AddExpActivity addExp = Robolectric.buildActivity(AddExpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddExpActivity.class).putExtra("id", record.getId())).setup().get();
        writeExp(addExp, "第六条");
        // idle(0) runs the tasks already due without moving the clock, so the alert posted by the
        // click gets shown.
        idle(0);
        assertFalse(addExp.isFinishing());
        assertNull(db.findById(record.getId(), Record.class).s2);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pauseTimeIsSharedAndOnceUsedUpCountingCannotPause() {
        CountActivity activity = start(saveThing(0));
        activity.pauseButton.performClick();
        // 181 s uses up the whole pause budget: the pause dialog closes itself and counting
        // resumes.
        idle(181);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.taskManager.getTodoCount().isPaused());

        // A second pause after that is refused: counting stays unpaused and the dialog shows
        // tips54.
        activity.pauseButton.performClick();
        idle(0);
        assertFalse(activity.taskManager.getTodoCount().isPaused());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.tips54), message.getText().toString());
    }

    @Test
    public void skippingTheRestClosesTheScreenUnlessLooping() {
        // Without loop, skipping the rest after a finish closes the screen; with loop on, the
        // screen stays, and 14 s later a new work count is running.
        CountActivity single = start(saveThing(0));
        idle(6);
        stopAfterWork(single);
        single.skipButton.performClick();
        assertTrue(single.isFinishing());

        CountActivity looping = start(saveThing(0));
        looping.loopButton.performClick();
        idle(6);
        stopAfterWork(looping);
        looping.skipButton.performClick();
        assertFalse(looping.isFinishing());
        idle(14);
        assertEquals(ToDoTaskManager.TIMER_TAG.TODO, looping.taskManager.getCurrentStatus());
    }

    @Test
    public void aTaskSetSkipsADeletedToDoAndLetsGoOfTheFirstOnesPlayersAndWakeLock() {
        ToDoThings3 first = saveThing(0);
        ToDoThings3 next = saveThing(0);
        next.setName("跑步");
        db.update(next);
        // idArray lists first, then an id past the last saved row so that no row exists for it,
        // then next. Starting at index 0, the hand-over must skip the missing id and load next.
        ActivityController<CountActivity> controller = start(new Intent(RuntimeEnvironment.getApplication(), CountActivity.class)
                .putExtra("todoThings", first).putExtra("isFromTask", true).putExtra("currentChildIndex", 0)
                .putExtra("idArray", new int[]{first.getId(), next.getId() + 1, next.getId()}));
        CountActivity activity = controller.get();
        MediaPlayer ding = activity.dingPlayer;
        MediaPlayer bgm = activity.bgmPlayer;
        idle(6);
        stopAfterWork(activity);
        activity.skipButton.performClick();
        idle(13);
        assertEquals("跑步", activity.currentThing.getName());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ding).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bgm).getState());

        // Destroying the screen must release the screen wake lock.
        PowerManager.WakeLock lock = activity.screenWakeLock;
        controller.destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void manualProgressAsksHowMuchWasDone() {
        CountActivity activity = start(saveThing(2));
        idle(6);
        stopAfterWork(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is searched by tag: the view tagged "confirm" is found, and its parent's
        // first child is the amount field. Typing 3 sets I4 from 0 to 3.
        View confirm = dialog.getWindow().getDecorView().findViewWithTag("confirm");
        ((EditText) ((LinearLayout) confirm.getParent()).getChildAt(0)).setText("3");
        confirm.performClick();
        assertEquals(3, db.findById(activity.currentThing.getId(), ToDoThings3.class).getI4());
    }

    private TapInfoActivity openTapInfo(ToDoThings3 todo) {
        db.save(todo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapInfoActivity.class).putExtra("id", todo.getId());
        TapInfoActivity activity = Robolectric.buildActivity(TapInfoActivity.class, intent).setup().get();
        idle(1);
        return activity;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void tapInfoShowsPlanProgressAndDeadlineOrHidesThePlan() {
        // zh-rCN makes the Chinese texts match; overrideExecutor runs AsyncTasks inline, so
        // loading finishes within the idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Only today's records with the same name count: 25 + 30 gives 55 minutes over 2 entries,
        // and the other name's 40 is left out.
        db.save(new Record("读书", 25, 100));
        db.save(new Record("读书", 30, 100));
        db.save(new Record("跑步", 40, 100));
        // Ten days and an hour ahead, so the remaining-days text still begins with 10 after any
        // rounding down.
        Date deadline = new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000 + 3600 * 1000);
        ToDoThings3 todo = new ToDoThings3();
        todo.setName("读书");
        todo.setI4(4);
        todo.setI5(10);
        todo.setS4(DateFormats.parseFormat.format(deadline));
        todo.setS5("页");
        TapInfoActivity activity = openTapInfo(todo);
        assertEquals("读书", text(activity, R.id.title));
        // I4 of 4 against an I5 of 10 shows as 40%; with no memo (S6) the memo block is hidden.
        assertEquals("40%", text(activity, R.id.demo_tv));
        assertEquals("4", text(activity, R.id.completedTimes));
        assertEquals("10", text(activity, R.id.countTimes));
        assertEquals("页", text(activity, R.id.measureText1));
        assertEquals("2", text(activity, R.id.todayTotalTodo));
        assertEquals("55", text(activity, R.id.totalTime));
        assertEquals(DateFormats.displayFormat.format(deadline), text(activity, R.id.deadLineDate));
        assertTrue(text(activity, R.id.deadLineDesc).startsWith("离截止日期剩余:1"));
        assertEquals(View.GONE, activity.findViewById(R.id.memo_content).getVisibility());

        todo = new ToDoThings3();
        todo.setName("散步");
        todo.setS6("饭后");
        activity = openTapInfo(todo);
        assertEquals(View.GONE, activity.findViewById(R.id.plan_content).getVisibility());
        assertEquals("饭后", text(activity, R.id.memo));
    }

    @Test
    public void moreSettingViewRefusesValuesPastTheLimitsThenWritesTheFieldsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoreSettingView view = new MoreSettingView(activity);
        ToDoThings3 todo = new ToDoThings3();
        view.setToDoThings3(todo);
        assertRefused(view, R.string.tips39, new String(new char[251]).replace('\0', '字'), "3", "10");
        assertRefused(view, R.string.tips40, "", "51", "10");
        assertRefused(view, R.string.tips41, "", "3", "51");
        assertEquals(0, todo.getI9());
        assertNull(todo.getS6());

        // Valid input writes the memo to S6, numbers to I9 and relax minutes to I8; only_today
        // sets repeat mode 1.
        fill(view, "早上读", "3", "10");
        ((CheckBox) view.findViewById(R.id.only_today)).setChecked(true);
        assertTrue(view.injectViewToObject());
        assertEquals("早上读", todo.getS6());
        assertEquals(3, todo.getI9());
        assertEquals(10, todo.getI8());
        assertEquals(1, todo.getRepeatMode());
    }

    /**
     * Fills the three fields, then expects injectViewToObject to return false and toast the given
     * tip.
     */
    private static void assertRefused(MoreSettingView view, int tip, String... memoNumbersRelax) {
        fill(view, memoNumbersRelax);
        assertFalse(view.injectViewToObject());
        assertEquals(view.getContext().getString(tip), ShadowToast.getTextOfLatestToast());
    }

    private static void fill(MoreSettingView view, String... memoNumbersRelax) {
        int[] ids = {R.id.memo, R.id.numbers, R.id.relax_time};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) view.findViewById(ids[i])).setText(memoNumbersRelax[i]);
        }
    }
}
