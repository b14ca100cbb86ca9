/*
 * Renders the share layout into a bitmap and inserts it into the device gallery. The click handler
 * toasts success or failure, and ShareConfirmListener reuses saveImage for its share.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dorlaria.kot32.tomatotime.R;

/**
 * 把分享图（share_content）存进相册。
 */
class ShareSaveClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    ShareSaveClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String uri = saveImage(activity);
        Toast.makeText(activity, activity.getString(uri == null ? R.string.share_save_failed : R.string.share_saved), Toast.LENGTH_SHORT).show();
    }

    /**
     * 画出分享图并存进相册，返回它的 content:// 地址；失败时返回 null。
     */
    static String saveImage(ShareActivity activity) {
        View content = activity.shareContentLayout;
        // A layout that has not been measured yet has zero size, and createBitmap rejects zero
        // dimensions, so null is returned early.
        if (content.getWidth() == 0 || content.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        try {
            // insertImage returns the new content URI as a string, or null if the insert fails;
            // any exception thrown here also becomes null.
            return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "tomato_share", activity.todoName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
