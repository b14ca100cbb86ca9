/*
 * Uses a fetched string as the count screen's background only when it starts with "http" and the
 * activity is not finishing; the same string is also kept in CountActivity.shareTitle.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.net.Uri;

import com.dorlaria.kot32.tomatotime.model.data.OnGetMoto;

/**
 * 拿到图片地址时换成背景图并留作分享图；没有图片时（返回的是励志语句）保持背景色。
 */
public class OnlineArtCallback implements OnGetMoto {
    private final CountActivity activity;

    public OnlineArtCallback(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetMoto(String s) {
        if (s != null && s.startsWith("http") && !activity.isFinishing()) {
            CountActivity.shareTitle = s;
            activity.backgroundView.setImageURI(Uri.parse(s));
        }
    }
}
