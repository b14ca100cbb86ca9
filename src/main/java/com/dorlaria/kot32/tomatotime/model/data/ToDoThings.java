/*
 * A deprecated cloud AVObject of class "Things" that holds one to-do item: its name, type,
 * creation time, duration in minutes, situation, completion flag and reminder. Being Parcelable,
 * it can be passed between Android components. writeToParcel and the Parcel constructor carry only
 * id, name, type, time, situation and isComplied, in that order, after the AVObject state. The
 * creation time, the reminder and the reminder date therefore come back as null after a round trip
 * through a Parcel.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVObject;

import java.util.Date;

import net.tsz.afinal.a.a.f;

@Deprecated
public class ToDoThings extends AVObject implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected Parcel
     * constructor, and to allocate typed arrays.
     */
    public static final Creator<ToDoThings> CREATOR = new Creator<ToDoThings>() {
        @Override
        public ToDoThings createFromParcel(Parcel in) {
            return new ToDoThings(in);
        }

        @Override
        public ToDoThings[] newArray(int size) {
            return new ToDoThings[size];
        }
    };

    /**
     * Not set by the no-argument constructor, so it stays 0 until setId or the full constructor
     * assigns it.
     */
    private int id;

    //代办事项名
    private String name;

    private int type;

    //代办事项创建时间
    private Date createTime;

    //单位分钟
    private int time;

    //所在的情境
    private int situation;

    //1表示完成0表示未完成
    private int isComplied;

    //提醒的时间
    @f
    public Remind remind;

    //提醒的日期
    private Date remindDate;

    /**
     * Marks a new item as created now and not yet complete (0).
     */
    public ToDoThings() {
        super("Things");
        this.createTime = new Date();
        this.isComplied = 0;
    }

    /**
     * Calls AVObject's no-argument constructor implicitly, so the "Things" class name is not
     * passed here as it is in the no-argument constructor. It leaves remind null.
     */
    public ToDoThings(int id, String name, int type, Date createTime, int time, int situation, int isComplied, Date remindDate) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.createTime = createTime;
        this.time = time;
        this.situation = situation;
        this.isComplied = isComplied;
        this.remindDate = remindDate;
    }

    /**
     * The reads must keep the same order as in writeToParcel. createTime, remind and remindDate
     * are not read and stay null.
     */
    protected ToDoThings(Parcel in) {
        super(in);
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        time = in.readInt();
        situation = in.readInt();
        isComplied = in.readInt();
    }


    @Override
    public int describeContents() {
        // Returns 0 because the Parcel carries no file descriptors.
        return 0;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsComplied() {
        return isComplied;
    }

    public String getName() {
        return name;
    }

    public Date getRemindDate() {
        return remindDate;
    }

    public int getSituation() {
        return situation;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsComplied(int isComplied) {
        this.isComplied = isComplied;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemindDate(Date remindDate) {
        this.remindDate = remindDate;
    }

    public void setSituation(int situation) {
        this.situation = situation;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The AVObject state goes first because the Parcel constructor reads it first through
        // super(in).
        super.writeToParcel(parcel, i);
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeInt(type);
        parcel.writeInt(time);
        parcel.writeInt(situation);
        parcel.writeInt(isComplied);
    }
}
