package com.dorlaria.kot32.tomatotime.model.data;

import android.content.Context;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待办集：一组按顺序连续进行的 ToDo。属于它的 ToDo 以 i2 = 1 标记，s1 存待办集名。
 */
public class ToDoTasks {
    private int id;
    private String name;
    private int color;
    private Date createDate;

    public ToDoTasks() {
        this.createDate = new Date();
    }

    /**
     * 本待办集里的 ToDo，按创建时间先后排列。
     */
    public List<ToDoThings2> getToDoThings(Context context) {
        List<ToDoThings2> children = new ArrayList<>();
        for (ToDoThings2 thing : FinalDb.create(context, false).findAll(ToDoThings2.class, "createTime")) {
            // A null group name matches nothing, so an unnamed group gives an empty list.
            if (thing.getI2() == 1 && name != null && name.equals(thing.getS1())) {
                children.add(thing);
            }
        }
        return children;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
