package com.dorlaria.kot32.tomatotime.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorlaria.kot32.tomatotime.R;

// 去应用市场给个好评
class PraiseClickListener implements View.OnClickListener {

    private final AboutActivity activity;

    PraiseClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.misc_no_market, Toast.LENGTH_SHORT).show();
        }
    }
}
