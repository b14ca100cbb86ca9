/*
 * Listener passed to the achievement manager from the two timer screens. When an achievement is
 * reported, it shows a long toast built from the achieve_got format and the achievement's name.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.widget.Toast;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Achieve;
import com.dorlaria.kot32.tomatotime.util.achieve.AchieveManager;

/**
 * 新获得成就时提示用户（CountDownActivity 与 CountActivity）。
 */
class AchieveCallback implements AchieveManager.OnAchieveListener {
    /**
     * Held as a plain Activity so one class serves both screens; the constructors' Achieve is not
     * kept, and the name comes from the callback argument.
     */
    private final Activity activity;

    AchieveCallback(CountDownActivity activity, Achieve achieve) {
        this.activity = activity;
    }

    AchieveCallback(CountActivity activity, Achieve achieve) {
        this.activity = activity;
    }

    @Override
    public void onAchieve(Achieve achieve) {
        Toast.makeText(activity, activity.getString(R.string.achieve_got, achieve.getName()), Toast.LENGTH_LONG).show();
    }
}
