/*
 * Settings screen built through BaseActivity's InitProcess hooks. initView colors the status bar
 * and toolbar and decides whether the email-validation row is shown. initController then attaches
 * a listener object, given this activity, to each of five rows. The data hooks load nothing.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;
import android.view.ViewGroup;

import com.kot32.ksimplelibrary.activity.base.BaseActivity;
import com.kot32.ksimplelibrary.activity.interfaces.InitProcess;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

public class MoreSettingActivity extends BaseActivity implements InitProcess {


    @Override
    public int getContentLayoutID() {
        return R.layout.activity_setting_more;
    }

    @Override
    public void initController() {
        findViewById(R.id.toolbar_back).setOnClickListener(new SettingBackClickListener(this));
        findViewById(R.id.clean_bgm_cache).setOnClickListener(new CleanBgmCacheListener(this));
        findViewById(R.id.valid_email).setOnClickListener(new ValidEmailListener(this));
        findViewById(R.id.clean_statis).setOnClickListener(new CleanStatisListener(this));
        findViewById(R.id.sys_locale).setOnClickListener(new SysLocaleListener(this));
    }

    @Override
    public int initLocalData() {
        return 0;
    }

    @Override
    public void initView(ViewGroup rootContainer) {
        setupStyle();
        //设置状态栏颜色
        StatusBarUtil.setColor(MoreSettingActivity.this, ThemeColors.getMainColor(), 0);
        //设置主题颜色
        findViewById(R.id.toolBar).setBackgroundColor(ThemeColors.getMainColor());
        // The email row is made visible for logged-in users; otherwise it keeps its layout
        // visibility.
        if(getSimpleApplicationContext().isLogined()){
            findViewById(R.id.valid_email).setVisibility(View.VISIBLE);
        }
        // This check comes after the login check, so on foreign builds the row is hidden even for
        // logged-in users.
        if(AppFlags.isForeign()){
            findViewById(R.id.valid_email).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View contentView) {

    }


    /**
     * Empty; it is called first in initView, before the status bar and toolbar colors are set.
     */
    private void setupStyle(){

    }


}
