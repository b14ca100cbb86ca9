/*
 * Lists saved entries in a ListView with an empty view, starting a MotoLoadTask when the
 * controller is set up and again when a result with request code 908 comes back. initView binds
 * the buttons, the list and the FinalDb handle, and initController then attaches listeners to
 * those buttons, so initView must run first. The first time the "future_task" check passes, a
 * one-time tip dialog is shown.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.gc.materialdesign.widgets.Dialog;
import com.kot32.ksimplelibrary.activity.interfaces.BaseActivityCallbacks;
import com.kot32.ksimplelibrary.activity.template.base.SimpleBaseActivity;
import com.kot32.ksimplelibrary.util.preference.PreferenceHelper;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.manager.MotoManager;
import com.dorlaria.kot32.tomatotime.model.data.LocalMoto;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MotoSettingActivity extends SimpleBaseActivity
        implements BaseActivityCallbacks {

    MotoManager motoController;
    /**
     * Starts as an empty list rather than null, so code that reads it before any load sees zero
     * items.
     */
    List<LocalMoto> localMotos = new ArrayList<>();
    FinalDb finalDb;
    ListView motoListView;

    private Button addFutureButton;
    private Button backButton;
    @Override
    public int getContentLayoutID() {
        return R.layout.activity_moto_setting;
    }

    @Override
    public void initController() {
        // The loading task gets this activity and the base class's task tag; a second MotoLoadTask
        // is started from onActivityResult.
        new MotoLoadTask(this, getTaskTag()).execute();
        backButton.setOnClickListener(new BackClickListener(this));
        addFutureButton.setOnClickListener(new AddFutureClickListener(this));
        if (PreferenceHelper.isFirstXXX("future_task")) {
            new Dialog(MotoSettingActivity.this, getString(R.string.tips), getString(R.string.tips205)).show();
        }
    }

    @Override
    public int initLocalData() {
        return 0;
    }

    @Override
    public void initView(ViewGroup containerView) {
        finalDb = FinalDb.create(getApplicationContext(), false);
        backButton = (Button) findViewById(R.id.toolbar_back);
        addFutureButton = (Button) findViewById(R.id.add_future);
        motoListView = (ListView) findViewById(R.id.list);
        // The empty view is looked up in containerView, not the activity. ListView shows it
        // whenever the adapter has no items.
        motoListView.setEmptyView(containerView.findViewById(android.R.id.empty));
        StatusBarUtil.setColor(this, ThemeColors.getMainColor(), 0);
        findViewById(R.id.toolBar).setBackgroundColor(ThemeColors.getMainColor());
        findViewById(R.id.future_layout).setBackgroundColor(Color.rgb(249, 250, 250));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 908 triggers a reload. Other results go to super and are otherwise
        // ignored.
        if (requestCode == 908) {
            new MotoLoadTask(this, getTaskTag()).execute();
        }
    }


    @Override
    public void onLoadedNetworkData(View loadingView) {

    }

    @Override
    public void onLoadingNetworkData() {

    }
}
