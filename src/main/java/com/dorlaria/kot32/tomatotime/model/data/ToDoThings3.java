/*
 * A newer to-do item that is stored in the local database and passed between screens as a
 * Parcelable. Besides its fixed fields it carries numbered int and string slots. hasHabit, hasPlan
 * and getHabitCycle interpret those slots. addTodayCompletedTimes keeps a per-day counter that
 * resets whenever the formatted date changes.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorlaria.kot32.tomatotime.util.common.DateFormats;

import java.util.Date;

/**
 * 新版 ToDo，存在本地数据库。整数与字符串槽位的用途：
 * i2 = 1 来自待办集，i3 完成次数，i4 已完成量，i5 目标量，i6 进度计法（0 分钟、1 次数、2 手动填写），
 * i7 习惯周期（0 天、1 周、2 月），i8 休息分钟，i9 限定次数（0 不限）；
 * s1 所属待办集名，s4 计划截止日期（DateFormats.parseFormat），s5 量化单位，s6 备注，
 * s7 / s8 习惯开始与结束时间（毫秒数），s9 卡片封面（颜色数值或图片地址）。
 */
public class ToDoThings3 implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through the protected constructor. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<ToDoThings3> CREATOR = new Creator<ToDoThings3>() {
        @Override
        public ToDoThings3 createFromParcel(Parcel in) {
            return new ToDoThings3(in);
        }

        @Override
        public ToDoThings3[] newArray(int size) {
            return new ToDoThings3[size];
        }
    };

    private int id;
    private String name;
    private int type;
    private Date createTime;
    //单位分钟，0 表示休息项
    private int time;
    //颜色
    private int situation;
    //1表示完成0表示未完成
    private int isComplied;
    //0 每天重复，1 仅今天
    private int repeatMode;
    /**
     * Generic slots whose meanings are given in the class comment. Both Parcel methods handle them
     * in this declared order.
     */
    private int i1, i2, i3, i4, i5, i6, i7, i8, i9;
    private String s1, s2, s3, s4, s5, s6, s7, s8, s9;
    //今天完成的次数及其日期
    private int todayCompletedTimes;
    /**
     * Date text in DateFormats.parseFormat form. It stays null until the first call to
     * addTodayCompletedTimes.
     */
    private String todayDate;

    /**
     * A new item starts with the current time and with s9 as an empty string, so a freshly built
     * item never has a null s9.
     */
    public ToDoThings3() {
        this.createTime = new Date();
        this.s9 = "";
    }

    protected ToDoThings3(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        // -1 is the marker writeToParcel uses for a null createTime. A null written out therefore
        // reads back as null.
        long created = in.readLong();
        createTime = created == -1 ? null : new Date(created);
        time = in.readInt();
        situation = in.readInt();
        isComplied = in.readInt();
        repeatMode = in.readInt();
        i1 = in.readInt();
        i2 = in.readInt();
        i3 = in.readInt();
        i4 = in.readInt();
        i5 = in.readInt();
        i6 = in.readInt();
        i7 = in.readInt();
        i8 = in.readInt();
        i9 = in.readInt();
        s1 = in.readString();
        s2 = in.readString();
        s3 = in.readString();
        s4 = in.readString();
        s5 = in.readString();
        s6 = in.readString();
        s7 = in.readString();
        s8 = in.readString();
        s9 = in.readString();
        todayCompletedTimes = in.readInt();
        todayDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // 顺序必须与 ToDoThings3(Parcel) 一致
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeInt(type);
        // writeLong cannot carry null, so a missing createTime is sent as -1 and decoded by the
        // Parcel constructor.
        parcel.writeLong(createTime == null ? -1 : createTime.getTime());
        parcel.writeInt(time);
        parcel.writeInt(situation);
        parcel.writeInt(isComplied);
        parcel.writeInt(repeatMode);
        parcel.writeInt(i1);
        parcel.writeInt(i2);
        parcel.writeInt(i3);
        parcel.writeInt(i4);
        parcel.writeInt(i5);
        parcel.writeInt(i6);
        parcel.writeInt(i7);
        parcel.writeInt(i8);
        parcel.writeInt(i9);
        parcel.writeString(s1);
        parcel.writeString(s2);
        parcel.writeString(s3);
        parcel.writeString(s4);
        parcel.writeString(s5);
        parcel.writeString(s6);
        parcel.writeString(s7);
        parcel.writeString(s8);
        parcel.writeString(s9);
        parcel.writeInt(todayCompletedTimes);
        parcel.writeString(todayDate);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 习惯有开始时间（s7）。
     */
    public boolean hasHabit() {
        // TextUtils.isEmpty treats null and an empty string alike, so any non-empty s7 makes the
        // item a habit, whatever s8 holds.
        return !TextUtils.isEmpty(s7);
    }

    /**
     * 计划：不是习惯，但有目标量（i5）。
     */
    public boolean hasPlan() {
        // A habit always wins over a plan. An item with s7 set and i5 = 3 is a habit, not a plan,
        // and an i5 of 0 or below is never a plan.
        return !hasHabit() && i5 > 0;
    }

    public String getHabitCycle() {
        // Any i7 other than 1 or 2 falls back to the day label. For example, i7 = 5 returns the
        // day label.
        switch (i7) {
            case 1:
                return "周";
            case 2:
                return "月";
            default:
                return "天";
        }
    }

    /**
     * 今天完成次数加一；日期换了就从 1 重新算。
     */
    public void addTodayCompletedTimes() {
        // Compares formatted date text, so a null todayDate or yesterday's date resets the count
        // to 1. A second call on the same day makes it 2.
        String today = DateFormats.parseFormat.format(new Date());
        if (today.equals(todayDate)) {
            todayCompletedTimes++;
        } else {
            todayDate = today;
            todayCompletedTimes = 1;
        }
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public int getSituation() { return situation; }
    public void setSituation(int situation) { this.situation = situation; }
    public int getIsComplied() { return isComplied; }
    public void setIsComplied(int isComplied) { this.isComplied = isComplied; }
    public int getRepeatMode() { return repeatMode; }
    public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }

    /**
     * i1, i7, s7, s8, s9, todayCompletedTimes and todayDate have no setters. Within this class
     * they change only through the constructors and addTodayCompletedTimes.
     */
    public int getI1() { return i1; }
    public void setI1(int i1) { this.i1 = i1; }
    public int getI2() { return i2; }
    public void setI2(int i2) { this.i2 = i2; }
    public int getI3() { return i3; }
    public void setI3(int i3) { this.i3 = i3; }
    public int getI4() { return i4; }
    public void setI4(int i4) { this.i4 = i4; }
    public int getI5() { return i5; }
    public void setI5(int i5) { this.i5 = i5; }
    public int getI6() { return i6; }
    public void setI6(int i6) { this.i6 = i6; }
    public int getI8() { return i8; }
    public void setI8(int i8) { this.i8 = i8; }
    public int getI9() { return i9; }
    public void setI9(int i9) { this.i9 = i9; }

    public String getS1() { return s1; }
    public void setS1(String s1) { this.s1 = s1; }
    public String getS2() { return s2; }
    public void setS2(String s2) { this.s2 = s2; }
    public String getS3() { return s3; }
    public void setS3(String s3) { this.s3 = s3; }
    public String getS4() { return s4; }
    public void setS4(String s4) { this.s4 = s4; }
    public String getS5() { return s5; }
    public void setS5(String s5) { this.s5 = s5; }
    public String getS6() { return s6; }
    public void setS6(String s6) { this.s6 = s6; }
    public String getS7() { return s7; }
    public String getS8() { return s8; }
    public String getS9() { return s9; }
}
