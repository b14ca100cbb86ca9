/*
 * Plain local-database row for an achievement, with name, description, creation time and level.
 * The constructors set the fields once, and afterwards only the id can change.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import java.util.Date;

/**
 * 专注成就，存在本地数据库；level 为 0 表示普通成就。
 */
public class Achieve {
    private int id;
    private String name;
    private String description;
    private Date createDate;
    private int level;

    /**
     * No-argument constructor that leaves every field null or zero.
     */
    public Achieve() {
    }

    /**
     * Short form that fixes the level at 0, so new Achieve(n, d, date) equals new Achieve(n, d,
     * date, 0).
     */
    public Achieve(String name, String description, Date createDate) {
        this(name, description, createDate, 0);
    }

    public Achieve(String name, String description, Date createDate, int level) {
        this.name = name;
        this.description = description;
        this.createDate = createDate;
        this.level = level;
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

    public String getDescription() {
        return description;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
