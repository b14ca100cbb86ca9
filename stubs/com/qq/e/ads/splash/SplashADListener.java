// Stand-in for the ad SDK's com.qq.e.ads.splash.SplashADListener.
package com.qq.e.ads.splash;

public interface SplashADListener {

    void onADPresent();

    void onADDismissed();

    void onNoAD(int errorCode);
}
