/*
 * Makes the friends field on the add-friend screen editable: sets the activity's editable flag,
 * allows focus in touch mode, and focuses the field.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 编辑：让好友列表可以修改，光标放到末尾
 */
public class ConcernEditClickListener implements View.OnClickListener {
    private final AddConcernFriendActivity activity;

    public ConcernEditClickListener(AddConcernFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editable = true;
        activity.friendsEditText.setFocusableInTouchMode(true);
        activity.friendsEditText.requestFocus();
        // Selecting at the text length puts the cursor after the last character, for example at 5
        // for a five-character list.
        activity.friendsEditText.setSelection(activity.friendsEditText.length());
    }
}
