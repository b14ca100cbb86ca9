/*
 * Shared date formats for display and for parsing stored dates.
 */
package com.dorlaria.kot32.tomatotime.util.common;

import java.text.SimpleDateFormat;

/**
 * 全局日期格式。SimpleDateFormat 不是线程安全的，只在主线程使用。
 */
public class DateFormats {
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Same pattern as parseFormat but a separate instance, so the two never share parse state.
     */
    public static final SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // 计划截止日期（ToDoThings3.s4）的存储格式
    public static final SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd");
}
