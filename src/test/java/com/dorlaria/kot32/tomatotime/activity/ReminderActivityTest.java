package com.dorlaria.kot32.tomatotime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Remind;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    @Test
    public void goOpensTheCountdownForTheRemindedTodo() throws Exception {
        // 云端的 ToDo，objectId 就是提醒里记的 ToDo 编号
        ToDoThings2 thing = new ToDoThings2();
        thing.setName("背单词");
        thing.setTime(25);
        thing.saveInBackground(null);
        Field objectId = AVObject.class.getDeclaredField("objectId");
        objectId.setAccessible(true);
        objectId.set(thing, "7");
        PreferenceHelper.addBooleanPreference("is_open_audio", false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("remind", new Remind(8, 30, 7, "背单词"));
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        assertEquals("背单词", ((TextView) reminder.findViewById(R.id.alarm_title)).getText().toString());

        reminder.findViewById(R.id.alarm_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(reminder).getNextStartedActivity();
        assertEquals(CountDownActivity.class.getName(), started.getComponent().getClassName());
        ToDoThings2 passed = started.getParcelableExtra("todoThings");
        assertEquals("背单词", passed.getName());
        assertEquals(25, passed.getTime());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(reminder.isFinishing());
    }
}
