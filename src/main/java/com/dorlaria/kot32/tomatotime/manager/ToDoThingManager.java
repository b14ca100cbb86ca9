/*
 * Adds up today's finished minutes from the Record rows kept in the local database. Each instance
 * stores only a context and no results, so every call reads the database again.
 */
package com.dorlaria.kot32.tomatotime.manager;

import android.content.Context;

import com.dorlaria.kot32.tomatotime.model.data.Record;

import net.tsz.afinal.FinalDb;

import java.util.Calendar;

/**
 * 本地番茄记录的统计
 */
public class ToDoThingManager {
    private final Context context;

    /**
     * The application context is kept instead of the one passed in, so an Activity given here is
     * not held by the instance.
     */
    private ToDoThingManager(Context context) {
        this.context = context.getApplicationContext();
    }

    // 不缓存：每次用调用方的 Context
    public static ToDoThingManager getInstance(Context context) {
        return new ToDoThingManager(context);
    }

    /**
     * 今天完成的番茄记录的总分钟数
     */
    public int getTodayTotalTime() {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        int total = 0;
        // Every Record is loaded on each call and filtered in memory, so the cost grows with the
        // number of stored records.
        for (Record record : FinalDb.create(context, false).findAll(Record.class)) {
            if (record.getCreateDate() == null) {
                continue;
            }
            day.setTime(record.getCreateDate());
            // Matching on year and day of year in the default time zone is what makes "today"
            // exact. A record from the same date last year has the same DAY_OF_YEAR but fails the
            // YEAR check.
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                total += record.getTime();
            }
        }
        return total;
    }
}
