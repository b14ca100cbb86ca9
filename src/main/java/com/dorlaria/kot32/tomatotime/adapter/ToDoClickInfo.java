package com.dorlaria.kot32.tomatotime.adapter;

import android.widget.Button;

import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

/**
 * 点击的 ToDo 和卡片上的按钮，随 OPEN_ACTIVITY 事件发给主页。
 */
public class ToDoClickInfo {
    public ToDoThings2 todoThings;
    public Button button;

    public ToDoClickInfo(ToDoThings2 todoThings, Button button) {
        this.todoThings = todoThings;
        this.button = button;
    }
}
