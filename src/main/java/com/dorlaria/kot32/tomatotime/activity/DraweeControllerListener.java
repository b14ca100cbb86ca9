/*
 * Image-load listener for the lock-screen background. On failure it clears the static
 * CountDownActivity.currentBgUrl so the address that failed is not used again.
 */
package com.dorlaria.kot32.tomatotime.activity;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 背景图加载失败时忘掉这个地址，下次锁屏重新取一张。
 */
class DraweeControllerListener extends BaseControllerListener<ImageInfo> {
    DraweeControllerListener(ScreenLockActivity activity) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        CountDownActivity.currentBgUrl = null;
    }
}
