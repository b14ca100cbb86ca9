/*
 * Handles each art result for the relax screen. A string containing :// is shown as the background
 * image; any other string becomes the quote text; null or a finishing screen is ignored.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.net.Uri;

import com.dorlaria.kot32.tomatotime.model.data.OnGetMoto;

/**
 * 放松页的美术图；没有在线图时得到一句语录，显示在语录处。第一次取到后开始每 5 秒轮换。
 */
class ArtPicCallback implements OnGetMoto {
    private final RelaxActivity activity;

    ArtPicCallback(RelaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetMoto(String s) {
        if (activity.isFinishing() || s == null) {
            return;
        }
        if (s.contains("://")) {
            activity.bgView.setImageURI(Uri.parse(s));
        } else {
            activity.motoText.setText(s);
        }
        // A null scheduler marks the first result, so rotation is started only once.
        if (activity.scheduler == null) {
            activity.startPicRotation();
        }
    }
}
