package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.LocalMoto;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MotoScreensTest {

    private FinalDb db;

    @Before
    public void setUp() {
        // 后台任务就地执行，结果仍经主线程 looper 送回
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = FinalDb.create(RuntimeEnvironment.getApplication(), false);
    }

    private AddLocalMotoActivity typeMoto(String text) {
        AddLocalMotoActivity activity = Robolectric.buildActivity(AddLocalMotoActivity.class).setup().get();
        activity.motoEditText.setText(text);
        activity.findViewById(R.id.confirm).performClick();
        return activity;
    }

    private List<LocalMoto> saved() {
        return db.findAll(LocalMoto.class);
    }

    @Test
    public void listShowsTheUsersMottos() {
        db.save(new LocalMoto("今天也要专心"));
        db.save(new LocalMoto("一次只做一件事"));
        MotoSettingActivity activity = Robolectric.buildActivity(MotoSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("今天也要专心", adapter.getItem(0));
        assertEquals("一次只做一件事", adapter.getItem(1));
    }

    @Test
    public void addingOneSavesItAndTheListReloadsOn908() {
        MotoSettingActivity list = Robolectric.buildActivity(MotoSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());

        list.findViewById(R.id.add_future).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddLocalMotoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(908, started.requestCode);

        AddLocalMotoActivity add = typeMoto("坚持到底");
        assertTrue(add.isFinishing());
        assertEquals(1, saved().size());
        assertEquals("坚持到底", saved().get(0).getMoto());

        shadowOf(list).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("坚持到底", adapter.getItem(0));
    }

    @Test
    public void duplicateIsRefused() {
        db.save(new LocalMoto("别放弃'也别着急"));
        AddLocalMotoActivity add = typeMoto("别放弃'也别着急");
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.tips209), ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().size());
    }

    @Test
    public void textOf150CharactersIsRefused() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append('字');
        }
        AddLocalMotoActivity add = typeMoto(text.toString());
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.tips210), ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void emptyTextIsRefused() {
        AddLocalMotoActivity add = typeMoto("");
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.tips_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void onlineButtonFillsInAMotto() {
        AddLocalMotoActivity add = Robolectric.buildActivity(AddLocalMotoActivity.class).setup().get();
        add.findViewById(R.id.online_moto_api).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.motoEditText.getText().toString().isEmpty());
        assertFalse(add.progressDialog.isShowing());
        assertTrue(saved().isEmpty());
    }
}
