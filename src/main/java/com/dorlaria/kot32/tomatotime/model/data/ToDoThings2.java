package com.dorlaria.kot32.tomatotime.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVObject;

import java.util.Date;

import net.tsz.afinal.a.a.f;

public class ToDoThings2 extends AVObject implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the protected Parcel
     * constructor, and to allocate typed arrays.
     */
    public static final Creator<ToDoThings2> CREATOR = new Creator<ToDoThings2>() {
        @Override
        public ToDoThings2 createFromParcel(Parcel in) {
            return new ToDoThings2(in);
        }

        @Override
        public ToDoThings2[] newArray(int size) {
            return new ToDoThings2[size];
        }
    };

    public int getI1() {
        return i1;
    }

    public void setI1(int i1) {
        this.i1 = i1;
    }

    public int getI2() {
        return i2;
    }

    public void setI2(int i2) {
        this.i2 = i2;
    }

    public int getI3() {
        return i3;
    }

    public void setI3(int i3) {
        this.i3 = i3;
    }

    //整数1
    private int i1;

    //整数2
    private int i2;

    //整数3
    private int i3;

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    //字符串1
    private String s1;
    //字符串2
    private String s2;
    //字符串3
    private String s3;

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

    //重复提醒的模式
    private int repeatMode;

    /**
     * Marks a new item as created now and not yet complete (0). repeatMode and the spare fields
     * keep their defaults.
     */
    public ToDoThings2() {
        super("Things");
        this.createTime = new Date();
        this.isComplied = 0;
    }

    /**
     * Calls AVObject's no-argument constructor implicitly, so the "Things" class name is not
     * passed here. It sets repeatMode but leaves remind and the spare fields at their defaults.
     */
    public ToDoThings2(int id, String name, int type, Date createTime, int time, int situation, int isComplied, Date remindDate, int repeatMode) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.createTime = createTime;
        this.time = time;
        this.situation = situation;
        this.isComplied = isComplied;
        this.remindDate = remindDate;
        this.repeatMode = repeatMode;
    }

    /**
     * The reads must keep the same order as in writeToParcel. Every field that is not read keeps
     * its default of 0 or null.
     */
    protected ToDoThings2(Parcel in) {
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
        // The AVObject state is written first because the Parcel constructor reads it first
        // through super(in). The six fields after it must stay in this order.
        super.writeToParcel(parcel, i);
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeInt(type);
        parcel.writeInt(time);
        parcel.writeInt(situation);
        parcel.writeInt(isComplied);
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }


}
