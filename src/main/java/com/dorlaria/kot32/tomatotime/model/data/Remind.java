/*
 * A serializable reminder time of hour and minute, linked to a to-do item by its id and its name,
 * which can be formatted as a zero-padded HH:MM string.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import java.io.Serializable;

public class Remind implements Serializable {

    /**
     * 提醒时间
     */
    private int hour;
    private int min;

    /**
     * Neither constructor sets id, so it stays 0 until setId is called.
     */
    private int id;

    /**
     * 关联的代办事项
     */
    private int todoThingsId;

    /**
     * 方便UI显示，需要该数据
     */
    private String todoThingName;

    /**
     * Leaves every field at its default: 0 for the ints and null for the name.
     */
    public Remind() {

    }

    public Remind(int hour, int min, int todoThingsId, String todoThingName) {
        this.hour = hour;
        this.min = min;
        this.todoThingsId = todoThingsId;
        this.todoThingName = todoThingName;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getMin() {
        return min;
    }

    /**
     * 获取提醒时间字符串
     */
    public String getRemindTimeString() {
        // Only single-character values are padded: hour 7 and min 5 give "07:05", and 12 stays
        // "12". A value such as -5 is already two characters long and is not padded.
        String h = ("" + hour).length() <= 1 ? "0" + hour : "" + hour;
        String m = ("" + min).length() <= 1 ? "0" + min : "" + min;
        return h + ":" + m;
    }

    public String getTodoThingName() {
        return todoThingName;
    }

    public int getTodoThingsId() {
        return todoThingsId;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setTodoThingName(String todoThingName) {
        this.todoThingName = todoThingName;
    }

    public void setTodoThingsId(int todoThingsId) {
        this.todoThingsId = todoThingsId;
    }
}
