/*
 * Runs exactly the query of LoadRecordsTask, rebuilding the day window from selectedDate each time
 * it is constructed.
 */
package com.dorlaria.kot32.tomatotime.activity;

/**
 * 换了日期或写完心得（请求 878）后重读所选那天的记录。
 */
public class ReloadRecordsTask extends LoadRecordsTask {

    public ReloadRecordsTask(CalenderActivity activity, String tag) {
        super(activity, tag);
    }
}
