package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private static void save(String name, long time) {
        Record record = new Record(name, 25, 100);
        record.createDate = new Date(time);
        FinalDb.create(RuntimeEnvironment.getApplication()).save(record);
    }

    @Test
    public void showsStoredRecordsNewestFirst() {
        long now = System.currentTimeMillis();
        save("阅读", now - 2 * 86400000L);
        save("跑步", now);
        save("写作", now - 86400000L);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.historyList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("跑步", ((Record) list.getAdapter().getItem(0)).name);
        assertEquals("写作", ((Record) list.getAdapter().getItem(1)).name);
        assertEquals("阅读", ((Record) list.getAdapter().getItem(2)).name);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("跑步", ((TextView) row.findViewById(R.id.record_name)).getText().toString());
        assertEquals("25 分钟 · 完成 100%", ((TextView) row.findViewById(R.id.record_info)).getText().toString());
    }

    @Test
    public void backClosesTheScreen() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
