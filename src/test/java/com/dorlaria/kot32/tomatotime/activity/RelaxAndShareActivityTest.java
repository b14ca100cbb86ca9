package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RelaxAndShareActivityTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void endingTheRestFromTheRelaxScreenReturnsTheCountdownToTheList() {
        ToDoThings2 thing = new ToDoThings2();
        thing.setName("读书");
        thing.setTime(1);
        FinalDb.create(RuntimeEnvironment.getApplication()).save(thing);
        PreferenceHelper.addBooleanPreference("isSystemKilled", false);
        PreferenceHelper.addBooleanPreference("is_open_audio", false);
        CountDownActivity countDown = Robolectric.buildActivity(CountDownActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CountDownActivity.class).putExtra("todoThings", thing)).setup().get();
        idle(62);
        Intent relaxIntent = shadowOf(countDown).getNextStartedActivity();
        assertEquals(RelaxActivity.class.getName(), relaxIntent.getComponent().getClassName());

        ActivityController<RelaxActivity> controller = Robolectric.buildActivity(RelaxActivity.class, relaxIntent).setup();
        RelaxActivity relax = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // 没有在线美术图时显示一句语录
        assertFalse(TextUtils.isEmpty(((TextView) relax.findViewById(R.id.moto)).getText()));
        relax.findViewById(R.id.exit).performClick();
        assertTrue(relax.isFinishing());
        idle(1);
        assertEquals(ToDoTaskManager.TIMER_TAG.NOTHING, ToDoTaskManager.getInstance().getCurrentStatus());
        assertTrue(countDown.isFinishing());
        controller.destroy();
    }

    @Test
    public void relaxScreenWithoutMusicTellsWhereToChooseItAndBackTwiceLeaves() {
        ActivityController<RelaxActivity> controller = Robolectric.buildActivity(RelaxActivity.class).setup();
        RelaxActivity relax = controller.get();
        relax.findViewById(R.id.music).performClick();
        assertEquals(relax.getString(R.string.no_bgm_chosen), ShadowToast.getTextOfLatestToast());
        relax.onBackPressed();
        assertFalse(relax.isFinishing());
        relax.onBackPressed();
        assertTrue(relax.isFinishing());
        controller.destroy();
    }

    @Test
    public void shareScreenShowsTheTodoAndSharesToMoments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("moto", "坚持").putExtra("todoName", "读书").putExtra("todoTime", 25);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("读书", ((TextView) share.findViewById(R.id.name)).getText().toString());
        assertEquals("25 分钟", ((TextView) share.findViewById(R.id.mins)).getText().toString());
        assertEquals("坚持", ((TextView) share.findViewById(R.id.moto)).getText().toString());

        share.findViewById(R.id.confirm).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("我刚刚专注了25分钟，完成了读书！", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(share.progressDialog.isShowing());
    }
}
