package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.util.ButtonDialog;
import com.dorlaria.kot32.tomatotime.util.ConvertUtils;

import net.tsz.afinal.FinalDb;

/**
 * 手动记进度的 ToDo（i6 为 2）：把填入的数量加到已完成量 i4 上并保存。
 */
public class ExpConfirmListener implements View.OnClickListener {
    private final CountActivity activity;
    private final ButtonDialog dialog;

    public ExpConfirmListener(CountActivity activity, ButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int done = ConvertUtils.convertToInt(dialog.getInputText("number"));
        // Only a positive amount is added; for example, an i4 of 3 plus an input of 2 stores 5.
        if (done > 0) {
            activity.currentThing.setI4(activity.currentThing.getI4() + done);
            FinalDb.create(activity.getApplicationContext()).update(activity.currentThing);
        }
    }
}
