/*
 * Lists the stored future tasks newest first and keeps the list current. initLocalData opens the
 * database, reads every FutureTask ordered by createDate, reverses the list and builds a
 * TaskAdapter; initController then attaches that adapter, wires the buttons and registers with
 * EventBus. The list is reloaded the same way when a request with code 2 returns or when a
 * RefreshEvent with action fresh_future_task arrives, each time replacing both the list and the
 * adapter.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.gc.materialdesign.b.h;
import com.kot32.ksimplelibrary.activity.base.impl.BaseActivity;
import com.kot32.ksimplelibrary.util.tools.FirstTimeChecker;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.event.base.BaseEvent;
import com.dorlaria.kot32.tomatotime.model.data.FutureTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import net.tsz.afinal.FinalDb;

public class FutureTaskActivity extends BaseActivity implements com.kot32.ksimplelibrary.activity.callback.NetworkDataCallback {
    private ListView listView;
    private com.dorlaria.kot32.tomatotime.adapter.TaskAdapter adapter;
    private Button backButton;
    private Button addButton;
    private FinalDb db;
    private List<FutureTask> tasks = new ArrayList<>();

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_futrue_task;
    }

    @Override
    public void initController() {
        // Relies on initView and initLocalData having already set listView and adapter; otherwise
        // this line throws a NullPointerException.
        listView.setAdapter(adapter);
        // Registration is paired with unregister in onDestroy; without that, the bus would keep
        // holding this activity and delivering events to it after it is finished.
        EventBus.getDefault().register(this);
        backButton.setOnClickListener(new BackClickListener(this));
        addButton.setOnClickListener(new AddFutureClickListener(this));
        if (FirstTimeChecker.isFirstXXX("future_task")) {
            h dialog = new h(this, getString(R.string.tips), "这里适合放置长期的目标或愿望，亦或是将来的计划。\n" +
                    "朝着目标前进吧。");
            dialog.show();
        }
    }

    @Override
    public int initLocalData() {
        db = FinalDb.create(getApplicationContext(), false);
        tasks = db.findAll(FutureTask.class, "createDate");
        // findAll sorts by createDate; reversing the result puts the latest entry first.
        Collections.reverse(tasks);
        adapter = new com.dorlaria.kot32.tomatotime.adapter.TaskAdapter(this, tasks);
        return 0;
    }

    @Override
    public void initView(ViewGroup baseView) {
        backButton = (Button) findViewById(R.id.toolbar_back);
        addButton = (Button) findViewById(R.id.add_future);
        listView = (ListView) findViewById(R.id.list);
        // The list shows the layout's android.R.id.empty view whenever the adapter has no rows.
        listView.setEmptyView(baseView.findViewById(android.R.id.empty));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads for request code 2 whatever the resultCode is, so a cancelled editor also
            // triggers a fresh query.
            case 2:
                tasks = db.findAll(FutureTask.class, "createDate");
                Collections.reverse(tasks);
                adapter = new com.dorlaria.kot32.tomatotime.adapter.TaskAdapter(this, tasks);
                listView.setAdapter(adapter);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(BaseEvent event) {
        if (event instanceof RefreshEvent) {
            // Other RefreshEvent actions are ignored here.
            if (((RefreshEvent) event).action.equals("fresh_future_task")) {
                tasks = db.findAll(FutureTask.class, "createDate");
                Collections.reverse(tasks);
                adapter = new com.dorlaria.kot32.tomatotime.adapter.TaskAdapter(this, tasks);
                listView.setAdapter(adapter);
            }
        }
    }


    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View root) {

    }

}
