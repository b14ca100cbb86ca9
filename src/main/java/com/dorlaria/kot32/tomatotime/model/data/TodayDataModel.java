/*
 * One user's pomodoro minutes for one day, used for the daily ranking. The setters mirror year,
 * month, day and countTime into the cloud object so queries can filter on them. ranking stays in
 * the local field only, and the user is kept only on the cloud object.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import com.avos.avoscloud.AVObject;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

import java.util.Calendar;

/**
 * 某个用户某一天的番茄时间，用于今日排行榜。month 与 Calendar.MONTH 一致（从 0 起）。
 * 字段存本地，同时写进云端对象以便按 year / month / day / countTime 查询。
 */
public class TodayDataModel extends AVObject {
    public int id;
    public int year;
    public int month;
    public int day;
    public int countTime;
    public int ranking;

    public TodayDataModel() {
        super("TodayDataModel");
    }

    /**
     * Month is zero-based, so 15 March gives month 2 and day 15.
     */
    public void setDate(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        put("year", year);
        put("month", month);
        put("day", day);
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
        put("countTime", countTime);
    }

    public int getRanking() {
        return ranking;
    }

    /**
     * ranking is never put into the cloud object, so it is never uploaded with it.
     */
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public ToDoUser getToDoUser() {
        return (ToDoUser) get("toDoUser");
    }

    public void setToDoUser(ToDoUser toDoUser) {
        put("toDoUser", toDoUser);
    }

    public Object getProperty(String key) {
        return get(key);
    }
}
