/*
 * Implements the calendar view's month-changed callback with empty bodies; the activity passed to
 * the constructor is not kept.
 */
package com.dorlaria.kot32.tomatotime.activity;

import com.jmavarez.materialcalendar.CalendarView;

import java.util.Date;

/**
 * 翻月只换日历页：所选的那天、日期文字和列表不变，直到点了新的一天。
 */
public class MonthChangeListener implements CalendarView.OnMonthChangedListener {

    public MonthChangeListener(CalenderActivity activity) {
    }

    @Override
    public void onMonthChanged(Date firstDayOfMonth) {
    }
}
