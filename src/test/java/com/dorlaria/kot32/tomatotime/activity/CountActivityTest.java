package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountActivityTest {

    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());

    // 提示音当作可以播放的 1 秒音频
    @Before
    public void registerSounds() {
        for (String name : new String[]{"ding"}) {
            Uri uri = Uri.parse("android.resource://com.dorlaria.kot32.tomatotime/raw/" + name);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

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

    // 主界面启动时写 isSystemKilled=false，再带着 ToDo 打开计时
    private CountActivity start(ToDoThings3 thing) {
        PreferenceHelper.addBooleanPreference("isSystemKilled", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountActivity.class).putExtra("todoThings", thing);
        CountActivity activity = Robolectric.buildActivity(CountActivity.class, intent).setup().get();
        idle(1);
        return activity;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String clock(CountActivity activity) {
        return activity.countDownButton.getText().toString();
    }

    private static void stopAfterWork(CountActivity activity) {
        activity.stopButton.performClick();
        idle(1);
    }

    @Test
    public void countsPausesContinuesAndFinishesWithARecord() {
        CountActivity activity = start(saveThing(1));
        idle(10);
        assertEquals("00:10", clock(activity));

        activity.pauseButton.performClick();
        idle(30);
        assertEquals("00:10", clock(activity));
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) pause.findViewById(R.id.clock)).getText().toString().startsWith("02:3"));
        pause.findViewById(R.id.continue_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:15", clock(activity));

        stopAfterWork(activity);
        List<Record> records = db.findAll(Record.class);
        assertEquals(1, records.size());
        assertEquals("读书", records.get(0).getName());
        assertEquals(100, records.get(0).getPercent());
        assertEquals(0, records.get(0).getTime()); // 停止时按已计时的 15 秒记
        ToDoThings3 saved = db.findById(activity.currentThing.getId(), ToDoThings3.class);
        assertEquals(1, saved.getI3());
        assertEquals(1, saved.getI4()); // i6 为 1：每次完成加 1
        assertEquals(ToDoTaskManager.TIMER_TAG.RELAX, activity.taskManager.getCurrentStatus());
        assertEquals(View.VISIBLE, activity.skipButton.getVisibility());
    }

    @Test
    public void pauseTimeIsSharedAndOnceUsedUpCountingCannotPause() {
        CountActivity activity = start(saveThing(0));
        activity.pauseButton.performClick();
        idle(181);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.taskManager.getTodoCount().isPaused());

        activity.pauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.taskManager.getTodoCount().isPaused());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.tips54), message.getText().toString());
    }

    @Test
    public void skippingTheRestClosesTheScreenUnlessLooping() {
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
    public void manualProgressAsksHowMuchWasDone() {
        CountActivity activity = start(saveThing(2));
        idle(6);
        stopAfterWork(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.getWindow().getDecorView().findViewWithTag("confirm");
        ((EditText) ((LinearLayout) confirm.getParent()).getChildAt(0)).setText("3");
        confirm.performClick();
        assertEquals(3, db.findById(activity.currentThing.getId(), ToDoThings3.class).getI4());
    }
}
