package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncActivityTest {

    private final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());

    private static String clickAndRead(AsyncActivity activity, int button, int text) {
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        idle();
        return ((TextView) activity.findViewById(text)).getText().toString();
    }

    private void saveThing(String name) {
        ToDoThings2 thing = new ToDoThings2();
        thing.setName(name);
        thing.setTime(25);
        db.save(thing);
    }

    @Test
    public void todosGoUpAndComeBackAfterLocalDelete() {
        Accounts.signUp("backup01");
        saveThing("读书");
        saveThing("跑步");
        ToDoTasks task = new ToDoTasks();
        task.setName("晨间");
        db.save(task);

        AsyncActivity activity = Robolectric.buildActivity(AsyncActivity.class).setup().get();
        assertEquals("备份到服务器(目前本地2条)", clickAndRead(activity, 0, R.id.upload_text));
        assertEquals("从服务器恢复(目前云端0条)", clickAndRead(activity, 0, R.id.download_text));
        assertEquals("从服务器恢复(目前云端2条)", clickAndRead(activity, R.id.upload, R.id.download_text));
        assertEquals("备份成功，新上传2条", ShadowToast.getTextOfLatestToast());
        // 再备份一次不会重复上传
        assertEquals("从服务器恢复(目前云端2条)", clickAndRead(activity, R.id.upload, R.id.download_text));

        for (ToDoThings2 thing : db.findAll(ToDoThings2.class)) {
            db.delete(thing);
        }
        db.delete(task);
        assertEquals("备份到服务器(目前本地2条)", clickAndRead(activity, R.id.download, R.id.upload_text));
        assertEquals("恢复成功，新增2条", ShadowToast.getTextOfLatestToast());
        List<ToDoThings2> restored = db.findAll(ToDoThings2.class, "name");
        assertEquals("读书", restored.get(0).getName());
        assertEquals(25, restored.get(0).getTime());
        assertEquals("晨间", db.findAll(ToDoTasks.class).get(0).getName());
    }

    @Test
    public void backupNeedsALogin() {
        saveThing("读书");
        AsyncActivity activity = Robolectric.buildActivity(AsyncActivity.class).setup().get();
        clickAndRead(activity, R.id.upload, R.id.download_text);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
