/*
 * Stores each fetched motto in the static CountActivity.shareContent before showing it in
 * motoView, so sharing sees the last one shown.
 */
package com.dorlaria.kot32.tomatotime.activity;

import com.dorlaria.kot32.tomatotime.model.data.OnGetMoto;

/**
 * 显示励志语句，也用作分享的文字。
 */
public class OnlineMotoCallback implements OnGetMoto {
    private final CountActivity activity;

    public OnlineMotoCallback(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetMoto(String s) {
        CountActivity.shareContent = s;
        activity.motoView.setText(s);
    }
}
