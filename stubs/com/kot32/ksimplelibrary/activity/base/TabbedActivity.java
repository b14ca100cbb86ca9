// Stand-in for the maker's library com.kot32.ksimplelibrary: activity template with a ViewPager of
// support fragments and a tab bar (order: content, initLocalData, pages, initView, initController).
package com.kot32.ksimplelibrary.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.kot32.ksimplelibrary.KSimpleApplication;
import com.kot32.ksimplelibrary.R;
import com.kot32.ksimplelibrary.activity.interfaces.NetworkDataCallback;
import com.kot32.ksimplelibrary.widgets.view.KTabBar;

import java.util.List;

public abstract class TabbedActivity extends FragmentActivity implements NetworkDataCallback {

    private ViewPager pager;
    private KTabBar tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup tabbed = (ViewGroup) getLayoutInflater().inflate(R.layout.ksl_tabbed_activity, null);
        pager = (ViewPager) tabbed.findViewById(R.id.ksl_pager);
        tabBar = new KTabBar(this, getTabConfig(), pager);
        tabbed.addView(tabBar);
        ViewGroup root = (ViewGroup) getCustomContentView(tabbed);
        setContentView(root);
        initLocalData();
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), getFragmentList()));
        initView(root);
        initController();
    }

    public abstract List<Fragment> getFragmentList();

    public abstract TabConfig getTabConfig();

    public abstract int initLocalData();

    public abstract void initView(ViewGroup contentView);

    public abstract void initController();

    // 子类可以包一层；默认就是放着 ViewPager、plus_button 和标签栏的 ViewGroup
    public View getCustomContentView(View mCustomView) {
        return mCustomView;
    }

    public void addTab(int iconNormal, int iconPressed, String text, int colorNormal, int colorPressed) {
        tabBar.addTab(iconNormal, iconPressed, text, colorNormal, colorPressed);
    }

    public void setPagerChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void hideTabBar() {
        tabBar.setVisibility(View.GONE);
    }

    public KSimpleApplication getSimpleApplicationContext() {
        return (KSimpleApplication) getApplication();
    }

    private static class PagesAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        PagesAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
