/*
 * Checks the motto screens. MotoSettingActivity lists mottos saved in the local database, and
 * AddLocalMotoActivity validates a typed motto before saving it and finishing. The list screen
 * launches the add screen with request code 908 and reloads when a result for that code comes
 * back. Mottos the user saved also join the random pool that Motos draws from.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.LocalMoto;
import com.dorlaria.kot32.tomatotime.model.data.Motos;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MotoScreensTest {

    /**
     * A new database handle is made for each test, since JUnit builds a fresh test object per test
     * method.
     */
    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), false);

    /**
     * Builds a new add screen, fills its text field and presses confirm; the caller then checks
     * whether it finished or refused.
     */
    private static AddLocalMotoActivity typeMoto(String text) {
        AddLocalMotoActivity activity = Robolectric.buildActivity(AddLocalMotoActivity.class).setup().get();
        activity.motoEditText.setText(text);
        activity.findViewById(R.id.confirm).performClick();
        return activity;
    }

    /**
     * A refused entry keeps the screen open, shows the given tip, and leaves the saved count at
     * saved.
     */
    private void assertRefused(AddLocalMotoActivity add, int tip, int saved) {
        assertFalse(add.isFinishing());
        assertEquals(add.getString(tip), ShadowToast.getTextOfLatestToast());
        assertEquals(saved, db.findAll(LocalMoto.class).size());
    }

    @Test
    public void listShowsTheUsersMottosAndReloadsOn908AfterAddingOne() {
        // 后台任务就地执行
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db.save(new LocalMoto("今天也要专心"));
        MotoSettingActivity list = Robolectric.buildActivity(MotoSettingActivity.class).setup().get();
        // Drains the main looper so the loaded mottos reach the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("今天也要专心", adapter.getItem(0));
        // 计时页随机显示的语录里也有用户自己的
        Set<String> drawn = new HashSet<>();
        // getOnlineMoto picks at random and hands each pick to drawn.add. The test relies on 500
        // draws being enough to hit the single user motto at least once.
        for (int i = 0; i < 500; i++) {
            Motos.getInstance().getOnlineMoto(drawn::add, list);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawn.contains("今天也要专心"));

        list.findViewById(R.id.add_future).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddLocalMotoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(908, started.requestCode);
        assertTrue(typeMoto("坚持到底").isFinishing());

        // Even a cancelled result triggers the reload for request 908, so the motto saved by
        // typeMoto appears as the second row.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("坚持到底", adapter.getItem(1));
    }

    @Test
    public void duplicateLongOrEmptyTextIsRefused() {
        // The stored text contains an apostrophe, so the duplicate check has to match text with a
        // quote in it.
        db.save(new LocalMoto("别放弃'也别着急"));
        assertRefused(typeMoto("别放弃'也别着急"), R.string.tips209, 1);
        // 150 null chars, each replaced with one character, give a 150-character motto, which is
        // refused as too long with tips210.
        assertRefused(typeMoto(new String(new char[150]).replace('\0', '字')), R.string.tips210, 1);
        assertRefused(typeMoto(""), R.string.tips_input_error, 1);
    }
}
