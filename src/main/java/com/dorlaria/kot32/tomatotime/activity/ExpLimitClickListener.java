/*
 * Save button of AddExpActivity that enforces the free note quota before calling save. The check
 * runs only while a note is being edited and the user lacks the paid flags. In that case it counts
 * stored Records with a non-empty s2, and at or above the limit it shows the tip dialog instead of
 * saving.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;

import net.tsz.afinal.FinalDb;

/**
 * 保存心得。未付费（季度卡，非精简版捐赠激活也算）时只能免费记录有限条数（精简版 3 条，其他 5 条），
 * 用完后只显示提示，不保存。
 */
public class ExpLimitClickListener implements View.OnClickListener {
    private final AddExpActivity activity;
    private final String tip;

    public ExpLimitClickListener(AddExpActivity activity, String tip) {
        this.activity = activity;
        this.tip = tip;
    }

    @Override
    public void onClick(View v) {
        if (activity.editable && !AppFlags.isSuperActive() && (AppFlags.isLite() || !AppFlags.isActive())) {
            // 改写本条心得不占新名额
            int id = activity.getIntent().getIntExtra("id", -1);
            int written = 0;
            for (Record record : FinalDb.create(activity.getApplicationContext()).findAll(Record.class)) {
                // If the "id" extra is missing, id is -1, so every record with a note is counted.
                // Example: on lite, 3 other notes block saving while 2 let it save.
                if (record.getId() != id && !TextUtils.isEmpty(record.s2)) {
                    written++;
                }
            }
            if (written >= (AppFlags.isLite() ? 3 : 5)) {
                new AlertDialog.Builder(activity).setMessage(tip)
                        .setPositiveButton(activity.getString(R.string.ok), null).show();
                return;
            }
        }
        activity.save();
    }
}
