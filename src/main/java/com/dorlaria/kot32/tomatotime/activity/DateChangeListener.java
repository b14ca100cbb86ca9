/*
 * Handles a day picked on CalenderActivity's calendar. It stores the day as selectedDate, shows it
 * in the Chinese or the default date format depending on AppFlags.isChinese, and starts a
 * ReloadRecordsTask for the activity's current task tag.
 */
package com.dorlaria.kot32.tomatotime.activity;

import com.jmavarez.materialcalendar.CalendarView;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.common.DateFormats;

import java.util.Date;

/**
 * 点了日历上的一天：显示这天的日期并读出这天的记录。
 */
public class DateChangeListener implements CalendarView.OnDateChangedListener {
    private final CalenderActivity activity;

    public DateChangeListener(CalenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(Date day) {
        // selectedDate is set before the task starts, so anything that reads it during the reload
        // sees the new day.
        activity.selectedDate = day;
        if (AppFlags.isChinese()) {
            activity.currentDateText.setText(DateFormats.chineseDateFormat.format(day));
        } else {
            activity.currentDateText.setText(DateFormats.defaultDateFormat.format(day));
        }
        new ReloadRecordsTask(activity, activity.getTaskTag()).execute();
    }
}
