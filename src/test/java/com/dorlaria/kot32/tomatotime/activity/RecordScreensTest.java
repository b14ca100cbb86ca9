package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Achieve;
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

// 记录、番茄日历、成就 (HistoryActivity, CalenderActivity, AchieveActivity)
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {
    /**
     * Created fresh in setUp before every test.
     */
    private FinalDb db;

    @Before
    public void setUp() {
        // Runs each AsyncTask body directly on the calling thread, so loads finish without waiting
        // on a worker.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = FinalDb.create(RuntimeEnvironment.getApplication());
    }

    // 本月 day 号（0 为今天）hour 点完成的记录
    private Record save(String name, int day, int hour) {
        // The 25 and 100 show on a row as "25 分钟 · 完成 100%".
        Record record = new Record(name, 25, 100);
        // The timestamp decides both which day a record belongs to and its place in newest-first
        // order.
        record.createDate = day(day, hour).getTime();
        db.save(record);
        return record;
    }

    /**
     * Keeps the current minutes and seconds and replaces only the day of month (when day > 0) and
     * the hour, so day 0 means today.
     */
    private static Calendar day(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        if (day > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar;
    }

    private static CalenderActivity startCalender(Intent intent) {
        CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class, intent).setup().get();
        // Lets the activity's posted load results apply, so the list and date label are filled by
        // the time it is returned.
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads record names in adapter order, which is the order shown on screen.
     */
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
        // Lays the calendar out at 700 by 800, so each of the 7 columns is 100 pixels wide and
        // each row is 100 pixels tall.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 800);
        // Grid index of the day, counting from a Sunday-first week. For example, if the 1st is a
        // Wednesday (DAY_OF_WEEK 4), day 2 gives 4 - 1 + 2 - 1 = 4, which is column 4 of the first
        // week row.
        int cell = day(1, 0).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float x = (cell % 7 + 0.5f) * 100;
        // Adding 0.5 aims at a cell's centre. The first two 100-pixel rows are treated as lying
        // above the day grid, so the example cell 4 is tapped at x 450, y 250.
        float y = (2 + cell / 7 + 0.5f) * 100;
        // Sends a lone ACTION_UP with no DOWN before it; the test relies on the calendar selecting
        // the day from that event alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void historyShowsStoredRecordsNewestFirst() {
        save("阅读", 0, 8);
        save("跑步", 0, 12);
        save("写作", 0, 10);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();

        // The records were saved out of time order (8, 12, 10 o'clock), so this proves sorting by
        // time rather than by insertion.
        assertEquals(List.of("跑步", "写作", "阅读"), names(activity));
        ListView list = activity.findViewById(R.id.historyList);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("跑步", ((TextView) row.findViewById(R.id.record_name)).getText().toString());
        assertEquals("25 分钟 · 完成 100%", ((TextView) row.findViewById(R.id.record_info)).getText().toString());

        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calenderShowsTheChosenDaysRecordsNewestFirst() {
        // Uses the 1st of the month, or the 2nd when today is the 1st, so the extra record never
        // falls on today.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        save("阅读", 0, 10);
        save("写作", 0, 11);
        save("那天", day, 9);
        CalenderActivity activity = startCalender(new Intent());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // Opening with no extras shows today: only today's two records, 11 o'clock before 10.
        assertEquals(List.of("写作", "阅读"), names(activity));
        assertEquals(format.format(new Date()), text(activity, R.id.currentDate));
        // The loading dialog must be closed once the inline load has completed.
        assertFalse(activity.progressDialog.isShowing());

        tapDay((CalendarView) activity.findViewById(R.id.calendarView), day);
        assertEquals(List.of("那天"), names(activity));
        // The date label follows the tapped day, in yyyy-MM-dd form.
        assertEquals(format.format(day(day, 0).getTime()), text(activity, R.id.currentDate));

        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calenderTodoNameShowsOnlyThatToDoAndTipShowsOnce() {
        save("阅读", 0, 10);
        save("写作", 0, 11);
        startCalender(new Intent());
        CalenderActivity activity = startCalender(new Intent().putExtra("todoName", "阅读"));

        assertEquals(List.of("阅读"), names(activity));
        assertEquals("番茄日历-阅读", text(activity, R.id.toolbar_title));
        String tip = activity.getString(R.string.tips215);
        int shown = 0;
        // getShownDialogs keeps every dialog shown during the test, including other kinds, so only
        // AlertDialogs carrying the tips215 message are counted.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog
                    && tip.equals(String.valueOf(((ShadowAlertDialog) Shadow.extract(dialog)).getMessage()))) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void calenderRowOpensExperienceAndResultReloads() {
        Record record = save("阅读", 0, 10);
        CalenderActivity activity = startCalender(new Intent());
        ListView list = activity.findViewById(R.id.historyList);
        list.getAdapter().getView(0, null, list).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddExpActivity.class.getName(), started.intent.getComponent().getClassName());
        // The record id travels in the "id" extra; the -1 default makes a missing extra fail.
        assertEquals(record.id, started.intent.getIntExtra("id", -1));
        assertEquals(878, started.requestCode);

        // The experience text is written straight to the database. The OK result for request 878
        // then makes the screen reload, so the row shows the new text.
        record.s2 = "专注很顺利";
        db.update(record);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("专注很顺利", ((TextView) row.findViewById(R.id.record_exp)).getText().toString());
    }

    @Test
    public void achievementsShowNewestFirst() {
        long now = System.currentTimeMillis();
        // Saved out of date order. The one dated now must come first, then now - 1000 ms, then now
        // - 2000 ms.
        db.save(new Achieve("初有成效", "单项ToDo完成20次获得", new Date(now - 1000)));
        db.save(new Achieve("100次的坚持", "单项ToDo完成100次获得", new Date(now), 1));
        db.save(new Achieve("小试牛刀", "单项ToDo完成5次获得", new Date(now - 2000)));
        AchieveActivity activity = Robolectric.buildActivity(AchieveActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.achieveList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("100次的坚持", ((Achieve) list.getAdapter().getItem(0)).getName());
        assertEquals("初有成效", ((Achieve) list.getAdapter().getItem(1)).getName());
        assertEquals("小试牛刀", ((Achieve) list.getAdapter().getItem(2)).getName());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("单项ToDo完成5次获得", ((TextView) row.findViewById(R.id.achieve_description)).getText().toString());

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
