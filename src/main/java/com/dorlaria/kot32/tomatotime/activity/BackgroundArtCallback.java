/*
 * Lock-screen background result. Only a string containing :// is treated as an image address: it
 * is stored in the static CountDownActivity.currentBgUrl field, then applied. Null and anything
 * else are ignored.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.net.Uri;

import com.dorlaria.kot32.tomatotime.model.data.OnGetMoto;

/**
 * 锁屏背景图取到后显示并记下；没有在线图时得到的是一句语录，背景保持纯色。
 */
class BackgroundArtCallback implements OnGetMoto {
    private final ScreenLockActivity activity;

    BackgroundArtCallback(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetMoto(String url) {
        if (url != null && url.contains("://")) {
            CountDownActivity.currentBgUrl = url;
            activity.applyBackground(Uri.parse(url));
        }
    }
}
