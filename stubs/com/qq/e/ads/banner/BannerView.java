// Stand-in for the ad SDK's com.qq.e.ads.banner.BannerView: an empty view that shows no ad;
// loadAD() tells the listener there is none.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public static final int NO_AD = 501; // 没有可展示的广告

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Never requests an ad: every call posts onNoAD(NO_AD) to the main thread, unlike the ad SDK,
     * which fetches an ad over the network and reports the outcome.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNoAD(NO_AD);
        });
    }

    public void destroy() {
        listener = null;
    }
}
