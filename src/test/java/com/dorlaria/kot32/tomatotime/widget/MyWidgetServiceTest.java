package com.dorlaria.kot32.tomatotime.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetServiceTest {

    @Test
    public void widgetListsTheTodos() {
        for (String name : new String[]{"读书", "跑步"}) {
            ToDoThings2 thing = new ToDoThings2();
            thing.setName(name);
            thing.setTime(25);
            FinalDb.create(RuntimeEnvironment.getApplication()).save(thing);
        }
        MyWidgetService service = Robolectric.setupService(MyWidgetService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(
                new Intent(RuntimeEnvironment.getApplication(), MyWidgetService.class));
        factory.onCreate();
        factory.onDataSetChanged();
        assertEquals(2, factory.getCount());

        RemoteViews row = factory.getViewAt(1);
        View view = row.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("跑步", ((TextView) view.findViewById(R.id.widget_item_name)).getText().toString());
        assertEquals("25 分钟", ((TextView) view.findViewById(R.id.widget_item_time)).getText().toString());
    }
}
