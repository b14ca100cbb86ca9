package com.dorlaria.kot32.tomatotime.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 分享到微信。本机没有微信，用系统的分享（ACTION_SEND）让用户选择应用。
 */
public class WXShareUtil {

    public enum SCENE {
        PENGYOUQUAN
    }

    /**
     * imagePath 为图片的 content:// 地址，空字符串时只分享文字。
     */
    public static void shareToWeixin(SCENE scene, String text, Activity activity, String imagePath) {
        // Builds a system share chooser, with an image stream attached when a path is given. The
        // scene argument is accepted but not read.
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The text is sent in both branches, so an image share still carries the caption.
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (TextUtils.isEmpty(imagePath)) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
            // Lets whichever app the user picks read the content Uri passed as the stream.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, "分享到朋友圈"));
    }
}
