// Stand-in for the maker's library com.kot32.ksimplelibrary: the tab bar of TabbedActivity,
// following a ViewPager (STYLE_GRADUAL blends the text colours while the pages scroll).
package com.kot32.ksimplelibrary.widgets.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kot32.ksimplelibrary.activity.base.TabConfig;

import java.util.ArrayList;
import java.util.List;

public class KTabBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    public enum TabStyle {
        STYLE_GRADUAL
    }

    private static class Tab {
        ImageView icon;
        TextView text;
        int iconNormal, iconPressed, colorNormal, colorPressed;
    }

    private final TabConfig config;
    private final ViewPager pager;
    private final List<Tab> tabs = new ArrayList<>();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public KTabBar(Context context, TabConfig config, ViewPager pager) {
        super(context);
        this.config = config;
        this.pager = pager;
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, config.barHeight));
        pager.addOnPageChangeListener(this);
    }

    public void addTab(int iconNormal, int iconPressed, String text, int colorNormal, int colorPressed) {
        Tab tab = new Tab();
        tab.iconNormal = iconNormal;
        tab.iconPressed = iconPressed;
        tab.colorNormal = colorNormal;
        tab.colorPressed = colorPressed;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        tab.icon = new ImageView(getContext());
        item.addView(tab.icon, new LayoutParams(config.iconWidth, config.iconHeight));
        tab.text = new TextView(getContext());
        tab.text.setText(text);
        tab.text.setGravity(Gravity.CENTER);
        tab.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        item.addView(tab.text);
        final int index = tabs.size();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(index);
            }
        });
        tabs.add(tab);
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (config.style == TabStyle.STYLE_GRADUAL && offset > 0 && position + 1 < tabs.size()) {
            Tab from = tabs.get(position);
            Tab to = tabs.get(position + 1);
            from.text.setTextColor((Integer) evaluator.evaluate(offset, from.colorPressed, from.colorNormal));
            to.text.setTextColor((Integer) evaluator.evaluate(offset, to.colorNormal, to.colorPressed));
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            tab.icon.setImageResource(i == position ? tab.iconPressed : tab.iconNormal);
            tab.text.setTextColor(i == position ? tab.colorPressed : tab.colorNormal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
