/*
 * Reminder screen. It reads the "name" and "app" extras and shows the name together with a
 * sentence that contains the label of the app whose package name is in "app".
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;

public class TipsActivity extends com.kot32.ksimplelibrary.a.c.a.a implements com.kot32.ksimplelibrary.a.b.a {

    private TextView nameText;
    private TextView tipsText;


    @Override
    public int getContentLayoutID() {
        return R.layout.activity_tips;
    }

    /**
     * Returns the package name itself when the package is not installed.
     */
    public String getProgramNameByPackageName(Context context, String packageName) {
        // Reads the label from the ApplicationInfo fetched with GET_META_DATA. A
        // NameNotFoundException only prints a stack trace before the fallback value is returned.
        PackageManager pm = context.getPackageManager();
        String name = packageName;
        try {
            name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public int initLocalData() {
        return 0;
    }

    @Override
    public void initView(ViewGroup contentView) {
        nameText = ((TextView) findViewById(R.id.text_xueba_name));
        tipsText = ((TextView) findViewById(R.id.text_xueba_tips));
    }

    @Override
    public void initController() {

        // Text is set only when there are extras. Without them, both views keep their layout text.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                nameText.setText(getIntent().getStringExtra("name"));
                // The "app" extra must be a package name. It is turned into a readable label
                // before being placed in the sentence.
                tipsText.setText("不要因为走得太远就忘了当初为什么出发。\n\n不要因为" + getProgramNameByPackageName(this, getIntent().getStringExtra("app")) + "就忘了当初为什么要打开番茄钟。");
            }
        }

        // Attached whether or not the extras were present.
        nameText.setOnClickListener(new TipsNameClickListener(this));
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View view) {

    }
}
