/*
 * Saves earned achievements and renames to-do sets in the local database. addAchieve scans every
 * stored achievement by name before saving, and notifies only when a new row was added.
 * changeTasksName rewrites the s1 field of both to-do tables from the old set name to the new one.
 */
package com.dorlaria.kot32.tomatotime.util.achieve;

import android.content.Context;

import com.dorlaria.kot32.tomatotime.model.data.Achieve;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;

import net.tsz.afinal.FinalDb;

/**
 * 成就与待办集名称的本地维护。
 */
public class AchieveManager {

    /**
     * 新获得成就时回调。
     */
    public interface OnAchieveListener {
        void onAchieve(Achieve achieve);
    }

    /**
     * 同名成就只保存一次；只有新保存时才通知 listener。返回是否新保存。
     */
    public static boolean addAchieve(Context context, Achieve achieve, OnAchieveListener listener) {
        FinalDb db = FinalDb.create(context, false);
        // Linear scan over all saved achievements; a saved row with a null name never counts as a
        // match.
        for (Achieve saved : db.findAll(Achieve.class)) {
            // An incoming achievement whose name is null never matches, so it is saved again on
            // every call.
            if (saved.getName() != null && saved.getName().equals(achieve.getName())) {
                return false;
            }
        }
        // The save happens before the listener call, so a listener that queries the database
        // already sees the new row.
        db.save(achieve);
        if (listener != null) {
            listener.onAchieve(achieve);
        }
        return true;
    }

    /**
     * 待办集改名：属于它的 ToDo（s1 存着旧名字）改存新名字。待办集本身由调用者保存。
     */
    public static void changeTasksName(Context context, ToDoTasks tasks, String newName) {
        String oldName = tasks.getName();
        // Without an old name nothing can be matched, so nothing is changed.
        if (oldName == null) {
            return;
        }
        FinalDb db = FinalDb.create(context, false);
        for (ToDoThings2 thing : db.findAll(ToDoThings2.class)) {
            if (oldName.equals(thing.getS1())) {
                thing.setS1(newName);
                // Each matching row is updated on its own, so a failure part way leaves earlier
                // rows renamed.
                db.update(thing);
            }
        }
        for (ToDoThings3 thing : db.findAll(ToDoThings3.class)) {
            if (oldName.equals(thing.getS1())) {
                thing.setS1(newName);
                db.update(thing);
            }
        }
    }
}
