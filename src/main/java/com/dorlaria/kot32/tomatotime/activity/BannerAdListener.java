/*
 * Banner listener shared by the about and backup screens. The no-ad callback logs the error code
 * and hides the banner container; a received ad shows it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.qq.e.ads.banner.AbstractBannerADListener;

/**
 * 关于页和备份页（AboutActivity、AsyncActivity）的广告条：没有广告时收起广告条容器，有广告时显示。
 */
class BannerAdListener extends AbstractBannerADListener {

    private final Activity activity;

    BannerAdListener(AboutActivity activity) {
        this.activity = activity;
    }

    BannerAdListener(AsyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("BannerAd", "no ad: " + errorCode);
        showContainer(false);
    }

    @Override
    public void onADReceiv() {
        showContainer(true);
    }

    /**
     * The container is looked up by id on each call, and a layout without bannerContainer is
     * simply skipped, so both callbacks are no-ops there.
     */
    private void showContainer(boolean show) {
        View container = activity.findViewById(R.id.bannerContainer);
        if (container != null) {
            container.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
