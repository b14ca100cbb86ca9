/*
 * Handles the activation lookup result. The progress dialog is dismissed first in every case; then
 * a network error, a non-empty match and an empty or null list each get their own outcome.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import java.util.List;

/**
 * GoodPeople 里有这个名字才激活（去广告），否则拒绝
 */
public class ActivationQueryCallback extends FindCallback<AVObject> {
    private final RemoveAdOldActivity activity;

    public ActivationQueryCallback(RemoveAdOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<AVObject> list, AVException e) {
        activity.progressDialog.dismiss();
        // The error is checked before the list, so a failed query never activates, even if a list
        // came back.
        if (e != null) {
            Toast.makeText(activity, "网络无坐标，稍后再试吧~", Toast.LENGTH_SHORT).show();
        } else if (list != null && list.size() > 0) {
            // Any match activates, whether one row or several; isActive is saved before the
            // activated dialog is shown.
            PreferenceHelper.addBooleanPreference("isActive", true);
            activity.showActivatedDialog();
        } else {
            Toast.makeText(activity, "激活失败，这个名字尚未录入", Toast.LENGTH_LONG).show();
        }
    }
}
