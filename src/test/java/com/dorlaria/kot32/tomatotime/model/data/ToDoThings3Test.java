package com.dorlaria.kot32.tomatotime.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.dorlaria.kot32.tomatotime.util.common.DateFormats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ToDoThings3Test {

    @Test
    public void planAndHabitRules() {
        ToDoThings3 todo = new ToDoThings3();
        assertFalse(todo.hasPlan());
        assertFalse(todo.hasHabit());

        todo.setI5(10);
        assertTrue(todo.hasPlan());

        // 有开始时间就是习惯，不再算计划
        todo.setS7(String.valueOf(System.currentTimeMillis()));
        assertTrue(todo.hasHabit());
        assertFalse(todo.hasPlan());
        todo.setI7(1);
        assertEquals("周", todo.getHabitCycle());
    }

    @Test
    public void todayCountStartsAgainOnANewDay() {
        ToDoThings3 todo = new ToDoThings3();
        todo.addTodayCompletedTimes();
        todo.addTodayCompletedTimes();
        assertEquals(2, todo.getTodayCompletedTimes());

        ReflectionHelpers.setField(todo, "todayDate", DateFormats.parseFormat.format(new Date(System.currentTimeMillis() - 86400000L)));
        assertEquals(0, todo.getTodayCompletedTimes());
        todo.addTodayCompletedTimes();
        assertEquals(1, todo.getTodayCompletedTimes());
    }

    @Test
    public void parcelKeepsTheSlots() {
        ToDoThings3 todo = new ToDoThings3();
        todo.setId(7);
        todo.setName("背单词");
        todo.setTime(25);
        todo.setI5(30);
        todo.setI9(3);
        todo.setS5("个");
        todo.setS9("-16777216");
        Parcel parcel = Parcel.obtain();
        todo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ToDoThings3 copy = ToDoThings3.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, copy.getId());
        assertEquals("背单词", copy.getName());
        assertEquals(25, copy.getTime());
        assertEquals(3, copy.getI9());
        assertEquals("个", copy.getS5());
        assertEquals("-16777216", copy.getS9());
        assertTrue(copy.hasPlan());
    }
}
