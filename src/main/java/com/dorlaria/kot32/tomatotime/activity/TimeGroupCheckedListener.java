package com.dorlaria.kot32.tomatotime.activity;

import android.widget.RadioGroup;

import com.dorlaria.kot32.tomatotime.R;

/**
 * 选择番茄分钟数：5、25、35，或自定义（弹出输入框）。
 */
public class TimeGroupCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final AddToDoActivity activity;

    public TimeGroupCheckedListener(AddToDoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb5) {
            activity.thing.setTime(5);
        } else if (checkedId == R.id.rb25) {
            activity.thing.setTime(25);
        } else if (checkedId == R.id.rb35) {
            activity.thing.setTime(35);
        } else if (checkedId == R.id.rb8) {
            // The custom choice sets no time here; the value comes from the dialog, and any other
            // id changes nothing.
            activity.showTimeDialog();
        }
    }
}
