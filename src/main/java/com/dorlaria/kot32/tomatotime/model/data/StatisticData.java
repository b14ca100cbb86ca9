/*
 * A cloud AVObject of class "StatisticData" that carries to-do totals: the number created, the
 * number completed and the total time. The same type is also read from the local FinalDb store,
 * where getCurrentLocalData returns the first stored row, or null when there are none.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import android.content.Context;

import com.avos.avoscloud.AVObject;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class StatisticData extends AVObject {

    public Date createTime;

    public int id;

    public int TotalToDo;

    /**
     * The explicit 0 matches the int default, so a new object starts with no completed to-dos.
     */
    public int TotalCompleteToDo = 0;

    public int TotalTime;


    public StatisticData() {
        // Fixes the cloud class name of every instance to "StatisticData".
        super("StatisticData");
    }

    /**
     * 获取当前的本地数据
     */
    public static StatisticData getCurrentLocalData(Context context) {
        FinalDb db = FinalDb.create(context, false);
        List list = db.findAll(StatisticData.class);
        // Returns null both when findAll gives null and when the table is empty, so callers must
        // check for null.
        if (list == null || list.size() < 1)
            return null;
        else {
            // Queries the table a second time and returns the first row of that second result as
            // the current data.
            List l = db.findAll(StatisticData.class);
            return (StatisticData) l.get(0);
        }
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getTotalCompleteToDo() {
        return TotalCompleteToDo;
    }

    public int getTotalTime() {
        return TotalTime;
    }

    public int getTotalToDo() {
        return TotalToDo;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotalCompleteToDo(int totalCompleteToDo) {
        TotalCompleteToDo = totalCompleteToDo;
    }

    public void setTotalTime(int totalTime) {
        TotalTime = totalTime;
    }

    public void setTotalToDo(int totalToDo) {
        TotalToDo = totalToDo;
    }
}
