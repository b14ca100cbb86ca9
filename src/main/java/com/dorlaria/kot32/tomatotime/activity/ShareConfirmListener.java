package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.WXShareUtil;

/**
 * 生成分享图，连同一句话分享到朋友圈；图没生成时只分享文字。
 */
class ShareConfirmListener implements View.OnClickListener {
    private final ShareActivity activity;

    ShareConfirmListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        String imageUri = ShareSaveClickListener.saveImage(activity);
        activity.progressDialog.dismiss();
        String text = activity.getString(R.string.tip6) + activity.todoTime + activity.getString(R.string.tip7) + activity.todoName + "！";
        // A null path from saveImage is passed on as an empty string.
        WXShareUtil.shareToWeixin(WXShareUtil.SCENE.PENGYOUQUAN, text, activity, imageUri == null ? "" : imageUri);
    }
}
