/*
 * Banner ad listener for CountDownActivity's give-up dialog. When no ad is available it only logs
 * the error code, and a received ad needs no extra handling.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.util.Log;

import com.qq.e.ads.banner.AbstractBannerADListener;

/**
 * 放弃对话框里横幅广告的回调，没有广告时只记日志。
 */
class DialogBannerAdListener extends AbstractBannerADListener {
    private final CountDownActivity activity;

    DialogBannerAdListener(CountDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.d("CountDownActivity", "no banner ad: " + errorCode);
    }

    @Override
    public void onADReceiv() {
    }
}
