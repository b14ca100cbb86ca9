// Stand-in for the ad SDK's com.qq.e.ads.banner.AbstractBannerADListener.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}
