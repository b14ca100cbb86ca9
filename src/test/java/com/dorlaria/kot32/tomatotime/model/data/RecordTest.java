package com.dorlaria.kot32.tomatotime.model.data;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.dorlaria.kot32.tomatotime.activity.Accounts;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Test
    public void uploadedOnlyWhenLoggedInAndExperienceUpdatesTheSameCloudRecord() {
        Context context = RuntimeEnvironment.getApplication();
        Record offline = new Record("阅读", 25, 100);
        offline.saveToLocal(context);
        offline.saveToServer();
        // With no user signed in, saveToServer must leave the record without an objectId.
        assertNull(offline.getObjectId());
        // The local save works regardless: one row, the offline record, before the second Record
        // is saved.
        assertEquals(1, FinalDb.create(context).findAll(Record.class).size());

        ToDoUser user = Accounts.signUp("record_user");
        Record record = new Record("阅读", 25, 100);
        record.saveToLocal(context);
        record.saveToServer();
        // idle() runs between steps so that the upload's queued callbacks have run before the
        // local copy is reloaded.
        idle();
        // AddExpActivity 从本地读出记录，写心得后同步
        Record local = FinalDb.create(context).findById(record.getId(), Record.class);
        // s2 is the field for the written text; on the cloud object it is read back under the same
        // key.
        local.s2 = "读完第三章";
        local.updateToServer();
        idle();

        final List<AVObject> found = new ArrayList<>();
        AVQuery<AVObject> query = new AVQuery<>("Record");
        query.whereEqualTo("toDoUser", user);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                found.addAll(list);
            }
        });
        idle();
        // One match only: updateToServer must reuse the object that saveToServer created, not save
        // a second one.
        assertEquals(1, found.size());
        assertEquals("读完第三章", found.get(0).getString("s2"));
    }
}
