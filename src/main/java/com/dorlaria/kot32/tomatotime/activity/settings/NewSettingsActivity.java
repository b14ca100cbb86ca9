/*
 * Hosts SettingsFragment in a fragment container under a toolbar and status bar tinted with the
 * theme's main color. The toolbar's back button runs NewSettingsBackListener.
 */
package com.dorlaria.kot32.tomatotime.activity.settings;

import android.os.Bundle;
import android.support.v7.a.ah;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

public class NewSettingsActivity extends ah {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_settings);

        StatusBarUtil.setColor(NewSettingsActivity.this, ThemeColors.getMainColor(), 0);
        findViewById(R.id.toolBar).setBackgroundColor(ThemeColors.getMainColor());

        findViewById(R.id.toolbar_back).setOnClickListener(new NewSettingsBackListener(this));
        //替换内容
        if (savedInstanceState == null) {
            // This runs only on first creation, because on recreation the fragment manager
            // restores the existing fragment and a second one would stack over it.
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SettingsFragment())
                    .commitAllowingStateLoss();
        }
    }
}
