/*
 * Forwards the click to AddConcernFriendActivity.save; the clicked view is not used.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 保存关注的好友
 */
public class SaveClickListener implements View.OnClickListener {
    private final AddConcernFriendActivity activity;

    public SaveClickListener(AddConcernFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
