package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddExpActivityTest {

    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());

    private Record saveRecord(String exp) {
        Record record = new Record("读书", 25, 100);
        record.s2 = exp;
        db.save(record);
        return record;
    }

    private AddExpActivity open(Record record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddExpActivity.class).putExtra("id", record.getId());
        return Robolectric.buildActivity(AddExpActivity.class, intent).setup().get();
    }

    private static void write(AddExpActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.evenName)).setText(text);
        activity.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void savesTheExperienceOfTheRecordButNotAnEmptyOne() {
        Record record = saveRecord(null);
        AddExpActivity activity = open(record);
        write(activity, "");
        assertFalse(activity.isFinishing());
        assertNull(db.findById(record.getId(), Record.class).s2);

        write(activity, "专注的感觉很好");
        assertTrue(activity.isFinishing());
        assertEquals("专注的感觉很好", db.findById(record.getId(), Record.class).s2);
    }

    @Test
    public void freeEntriesRunOutWithoutPayment() {
        for (int i = 0; i < 5; i++) {
            saveRecord("心得" + i);
        }
        Record record = saveRecord(null);
        AddExpActivity activity = open(record);
        write(activity, "第六条");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(db.findById(record.getId(), Record.class).s2);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
