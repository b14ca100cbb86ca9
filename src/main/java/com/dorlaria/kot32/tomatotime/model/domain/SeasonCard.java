package com.dorlaria.kot32.tomatotime.model.domain;

import com.google.gson.annotations.Expose;
import com.dorlaria.kot32.tomatotime.fakeleancloud.AVObject;

import net.tsz.afinal.a.a.f;

/**
 * Passes the name "SeasonCard" to the AVObject constructor; that string is the name this record is
 * stored under.
 */
public class SeasonCard extends AVObject {
    @Expose
    @f
    public ToDoUser toDoUser;
    public String note;
    public String cardNumber;
    public long deadline;
    public int i1;
    public int i2;
    public int i3;
    public int i4;
    public int i5;
    public String s1;
    public String s2;
    public String s3;
    public String s4;
    public String s5;

    public SeasonCard() {
        super("SeasonCard");
    }
}
