/*
 * Reads the user's local mottos off the main thread through the activity's MotoManager and shows
 * their text in a plain list.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.ArrayAdapter;

import com.dorlaria.kot32.tomatotime.manager.MotoManager;
import com.dorlaria.kot32.tomatotime.model.data.LocalMoto;
import com.kot32.ksimplelibrary.manager.task.base.SimpleTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 读出用户的励志语句，放进列表。
 */
class MotoLoadTask extends SimpleTask<List<LocalMoto>> {

    private final MotoSettingActivity activity;

    MotoLoadTask(MotoSettingActivity activity, String tag) {
        super(activity, tag);
        this.activity = activity;
        // The manager is created lazily here, on the calling thread, so it exists before
        // doInBackground uses it; an existing manager is reused.
        if (activity.motoController == null) {
            activity.motoController = new MotoManager(activity.finalDb);
        }
    }

    @Override
    protected List<LocalMoto> doInBackground() {
        return activity.motoController.getLocalMotos();
    }

    @Override
    protected void onPostExecute(List<LocalMoto> motos) {
        // localMotos is refilled in place in the same order as the adapter rows, so a row position
        // indexes the matching LocalMoto.
        activity.localMotos.clear();
        activity.localMotos.addAll(motos);
        List<String> texts = new ArrayList<>();
        for (LocalMoto moto : motos) {
            texts.add(moto.getMoto());
        }
        activity.motoListView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, texts));
    }
}
