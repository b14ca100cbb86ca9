/*
 * Shows the saved Record entries newest first in a list with a back button. initLocalData reads
 * every Record ordered by createDate, reverses the list and builds a RecordAdapter, which
 * initController then attaches to the list found in initView. The records are read once; nothing
 * on this screen reloads them.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.kot32.ksimplelibrary.activity.base.impl.BaseActivity;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class HistoryActivity extends BaseActivity implements com.kot32.ksimplelibrary.activity.callback.NetworkDataCallback {
    private Button backButton;
    private ListView historyList;

    private FinalDb db;
    private List<Record> records = new ArrayList<>();
    private com.dorlaria.kot32.tomatotime.adapter.RecordAdapter adapter;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_history;
    }

    @Override
    public void initController() {
        // Expects initView and initLocalData to have set historyList and adapter first.
        historyList.setAdapter(adapter);
        backButton.setOnClickListener(new HistoryBackClickListener(this));
    }

    @Override
    public int initLocalData() {
        db = FinalDb.create(getApplicationContext(), false);
        records = db.findAll(Record.class, "createDate");
        // Reversing the createDate order puts the most recent record at the top.
        Collections.reverse(records);
        adapter = new com.dorlaria.kot32.tomatotime.adapter.RecordAdapter(this, records);
        return 0;
    }

    @Override
    public void initView(ViewGroup baseView) {
        backButton = (Button) findViewById(R.id.toolbar_back);
        historyList = (ListView) findViewById(R.id.historyList);
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View root) {

    }
}
