/*
 * Local-database row for a long-term goal with name, description, colour and creation time. Every
 * field except the creation time has a setter.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import java.util.Date;

/**
 * 未来计划：长期的目标或愿望，存在本地数据库。
 */
public class FutureTask {
    private int id;
    private String name;
    private String desc;
    private int color;
    private Date createDate;

    /**
     * The creation time is stamped when the object is built, because no setter here can change it
     * later.
     */
    public FutureTask() {
        this.createDate = new Date();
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
