/*
 * Two-step clear of local statistics. The button click only shows a confirmation dialog, whose
 * positive button calls back into this same object; that second onClick deletes every
 * StatisticData row.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dorlaria.kot32.tomatotime.model.data.StatisticData;

import net.tsz.afinal.FinalDb;

/**
 * 确认后删除本地统计数据（StatisticData）。
 */
class CleanStatisListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final MoreSettingActivity activity;

    CleanStatisListener(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The negative button has no listener, so cancelling just closes the dialog and keeps the
        // data.
        new AlertDialog.Builder(activity).setTitle("清除统计数据").setMessage("统计数据清除后无法恢复，确定吗？")
                .setPositiveButton("确定", this).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FinalDb db = FinalDb.create(activity.getApplicationContext(), false);
        // Rows are loaded and deleted one by one, so the time taken grows with the number of
        // records.
        for (StatisticData data : db.findAll(StatisticData.class)) {
            db.delete(data);
        }
        activity.showToast("统计数据已清除");
    }
}
