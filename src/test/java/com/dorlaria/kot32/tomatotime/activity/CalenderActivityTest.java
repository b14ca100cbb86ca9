package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.jmavarez.materialcalendar.CalendarView;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest {
    private FinalDb db;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = FinalDb.create(RuntimeEnvironment.getApplication());
    }

    // 本月 day 号（0 为今天，负数为几天前）hour 点完成的一条记录
    private Record save(String name, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        if (day > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, day);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        Record record = new Record(name, 25, 100);
        record.createDate = calendar.getTime();
        db.save(record);
        return record;
    }

    private CalenderActivity start(Intent intent) {
        CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> names(Activity activity) {
        ListView list = activity.findViewById(R.id.historyList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Record) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    // 像用户一样点日历上本月的某一天
    private static void tapDay(CalendarView view, int day) {
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 800);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float x = (cell % 7 + 0.5f) * 100;
        float y = (2 + cell / 7 + 0.5f) * 100;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsTodaysRecordsNewestFirst() {
        save("阅读", 0, 10);
        save("写作", 0, 11);
        save("阅读", -1, 10);
        CalenderActivity activity = start(new Intent());

        assertEquals(List.of("写作", "阅读"), names(activity));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) activity.findViewById(R.id.currentDate)).getText().toString());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void todoNameShowsOnlyThatToDo() {
        save("阅读", 0, 10);
        save("写作", 0, 11);
        CalenderActivity activity = start(new Intent().putExtra("todoName", "阅读"));

        assertEquals(List.of("阅读"), names(activity));
        assertEquals("番茄日历-阅读", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void choosingADayShowsThatDaysRecords() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        save("今天", 0, 10);
        save("那天", day, 9);
        CalenderActivity activity = start(new Intent());

        tapDay((CalendarView) activity.findViewById(R.id.calendarView), day);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("那天"), names(activity));
        Calendar chosen = Calendar.getInstance();
        chosen.set(Calendar.DAY_OF_MONTH, day);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(chosen.getTime()),
                ((TextView) activity.findViewById(R.id.currentDate)).getText().toString());
    }

    @Test
    public void tipShowsOnlyOnFirstVisit() {
        start(new Intent());
        start(new Intent());

        String tip = RuntimeEnvironment.getApplication().getString(R.string.tips215);
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
                    && tip.equals(((ShadowAlertDialog) Shadow.extract(dialog)).getMessage().toString())) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void rowOpensExperienceAndResultReloads() {
        Record record = save("阅读", 0, 10);
        CalenderActivity activity = start(new Intent());
        ListView list = activity.findViewById(R.id.historyList);
        list.getAdapter().getView(0, null, list).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddExpActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(record.id, started.intent.getIntExtra("id", -1));
        assertEquals(878, started.requestCode);

        record.s2 = "专注很顺利";
        db.update(record);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("专注很顺利", ((TextView) row.findViewById(R.id.record_exp)).getText().toString());
    }

    @Test
    public void backClosesTheScreen() {
        CalenderActivity activity = start(new Intent());
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
