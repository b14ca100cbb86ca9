package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.kot32.ksimplelibrary.util.preference.SPUtils;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private FinalDb db;
    private ToDoThings2 thing;

    @Before
    public void saveAToDo() {
        db = FinalDb.create(RuntimeEnvironment.getApplication(), false);
        thing = new ToDoThings2();
        thing.setName("背单词");
        thing.setTime(25);
        thing.setS2("k30");
        db.save(thing);
    }

    private EditActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("id", thing.getId());
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheEditedToDoWithCustomMinutesAndReturnsToTheList() {
        EditActivity activity = start();
        EditText name = (EditText) activity.findViewById(R.id.evenName);
        assertEquals("背单词", name.getText().toString());
        assertEquals("30分钟", ((TextView) activity.findViewById(R.id.targetTime)).getText().toString());

        name.setText("背课文");
        activity.findViewById(R.id.targetTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditDialogs.confirm(ShadowDialog.getLatestDialog(), "45");
        assertEquals(45, SPUtils.getPreference("default_custom_time", -1));
        assertEquals("45", ((TextView) activity.findViewById(R.id.rb8)).getText().toString());
        activity.findViewById(R.id.confirm).performClick();

        ToDoThings2 edited = db.findById(thing.getId(), ToDoThings2.class);
        assertEquals("背课文", edited.getName());
        assertEquals(45, edited.getTime());
        assertEquals("k45", edited.getS2());
        assertEquals(99, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNameSavesNothing() {
        EditActivity activity = start();
        ((EditText) activity.findViewById(R.id.evenName)).setText("");
        activity.findViewById(R.id.rb5).performClick();
        activity.findViewById(R.id.confirm).performClick();

        ToDoThings2 kept = db.findById(thing.getId(), ToDoThings2.class);
        assertEquals("背单词", kept.getName());
        assertEquals(25, kept.getTime());
        assertFalse(activity.isFinishing());
    }
}
