/*
 * Lists the locally stored achievements, newest first, and offers a close button. initController
 * uses the adapter built in initLocalData and the views found in initView, so it only works after
 * both have run.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gc.materialdesign.views.ButtonFlat;
import com.kot32.ksimplelibrary.activity.interfaces.KControlInterface;
import com.kot32.ksimplelibrary.activity.template.base.KActivity;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.adapter.AchieveAdapter;
import com.dorlaria.kot32.tomatotime.model.data.Achieve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class AchieveActivity extends KActivity implements KControlInterface {
    private List<Achieve> achieves = new ArrayList<Achieve>();//专注成就列表
    private ListView achieveList ;//专注成就列表
    private AchieveAdapter adapter ;//专注成就列表适配器
    private FinalDb database ;//数据库接口
    private ButtonFlat closeButton ;//关闭按钮

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_achieve;
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View activityRootView) {

    }

    @Override
    public void initController() {
        //初始化控制器
        achieveList.setAdapter(adapter);
        // The close listener is bound to this activity.
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public int initLocalData() {
        database = FinalDb.create(getApplicationContext(),false);
        // findAll returns the rows in ascending createDate order, so the reverse below puts the
        // newest first.
        achieves = database.findAll(Achieve.class,"createDate");
        Collections.reverse(achieves);
        adapter = new AchieveAdapter(this,achieves);
        // Always reports 0 to the template.
        return 0;
    }

    @Override
    public void initView(ViewGroup bodyContentView) {
        setTitle("我的成就");
        //findById
        achieveList = (ListView) findViewById(R.id.achieveList);
        closeButton = (ButtonFlat) findViewById(R.id.close);
    }
}
