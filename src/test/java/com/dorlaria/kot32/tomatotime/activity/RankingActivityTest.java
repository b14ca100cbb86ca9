package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static com.dorlaria.kot32.tomatotime.activity.Accounts.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.model.data.TodayDataModel;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    private static TodayDataModel storeToday(ToDoUser user, int minutes) {
        TodayDataModel model = new TodayDataModel();
        model.setDate(Calendar.getInstance());
        model.setToDoUser(user);
        model.setCountTime(minutes);
        model.saveInBackground(null);
        return model;
    }

    private static RankingActivity open() {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsTodayWithOwnRowFirst() {
        TodayDataModel a = storeToday(signUp("ranker_a"), 50);
        TodayDataModel c = storeToday(signUp("ranker_c"), 80);
        TodayDataModel own = storeToday(signUp("ranker_b"), 30); // 最后注册的是当前用户

        RankingActivity activity = open();
        assertEquals(3, activity.rankingList.getAdapter().getCount());
        assertSame(own, activity.adapter.getItem(0));
        assertEquals(3, own.getRanking());
        assertSame(c, activity.adapter.getItem(1));
        assertSame(a, activity.adapter.getItem(2));
    }

    @Test
    public void ownRowComesFromTodaysRecordsWhenNotStored() {
        Context context = RuntimeEnvironment.getApplication();
        storeToday(signUp("ranker_x"), 40);
        ToDoUser me = signUp("ranker_me");
        new Record("读书", 25, 100).saveToLocal(context);
        new Record("写作", 20, 100).saveToLocal(context);
        Record yesterday = new Record("跑步", 30, 100);
        yesterday.createDate = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        yesterday.saveToLocal(context);

        RankingActivity activity = open();
        assertEquals(2, activity.adapter.getCount());
        TodayDataModel first = activity.adapter.getItem(0);
        assertSame(me, first.getToDoUser());
        assertEquals(45, first.getCountTime());
        assertNotNull(first.getObjectId()); // 存到了云端
    }
}
