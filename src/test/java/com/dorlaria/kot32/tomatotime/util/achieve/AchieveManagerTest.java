package com.dorlaria.kot32.tomatotime.util.achieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorlaria.kot32.tomatotime.model.data.Achieve;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchieveManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addsAnAchievementOnce() {
        List<Achieve> told = new ArrayList<>();
        AchieveManager.OnAchieveListener listener = told::add;
        assertTrue(AchieveManager.addAchieve(context, new Achieve("小试牛刀", "单项ToDo完成5次获得", new Date()), listener));
        assertFalse(AchieveManager.addAchieve(context, new Achieve("小试牛刀", "单项ToDo完成5次获得", new Date()), listener));
        assertTrue(AchieveManager.addAchieve(context, new Achieve("初有成效", "单项ToDo完成20次获得", new Date()), listener));

        assertEquals(2, FinalDb.create(context).findAll(Achieve.class).size());
        assertEquals(2, told.size());
        assertEquals("初有成效", told.get(1).getName());
    }

    @Test
    public void renamingATaskSetMovesItsToDos() {
        FinalDb db = FinalDb.create(context);
        ToDoTasks tasks = new ToDoTasks();
        tasks.setName("复习");
        db.save(tasks);
        ToDoThings2 inSet = new ToDoThings2();
        inSet.setName("复习高数");
        inSet.setI2(1);
        inSet.setS1("复习");
        db.save(inSet);
        ToDoThings2 other = new ToDoThings2();
        other.setName("跑步");
        other.setI2(1);
        other.setS1("健身");
        db.save(other);

        AchieveManager.changeTasksName(context, tasks, "期末复习");
        tasks.setName("期末复习");

        List<ToDoThings2> children = tasks.getToDoThings(context);
        assertEquals(1, children.size());
        assertEquals("复习高数", children.get(0).getName());
        assertEquals("健身", db.findById(other.getId(), ToDoThings2.class).getS1());
    }
}
