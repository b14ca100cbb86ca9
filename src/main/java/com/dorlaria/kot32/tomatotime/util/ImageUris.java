package com.dorlaria.kot32.tomatotime.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dorlaria.kot32.tomatotime.R;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import java.io.File;

/**
 * 头像与封面的图片地址：用户选过的文件（"avator" / "fengmian"），没选过时用默认图
 */
public class ImageUris {

    public static Uri getAvatarUri(Context context) {
        return fromPreference(context, "avator", R.drawable.account_default_avatar);
    }

    public static Uri getCoverUri(Context context) {
        return fromPreference(context, "fengmian", R.drawable.account_default_cover);
    }

    private static Uri fromPreference(Context context, String key, int defaultRes) {
        // An unset key and a saved empty string both come back as "", so both fall through to the
        // bundled default.
        String path = (String) PreferenceHelper.getPreference(key, "");
        if (TextUtils.isEmpty(path)) {
            // The drawable's integer resource id becomes the last path segment after the package
            // name.
            return Uri.parse("res://" + context.getPackageName() + "/" + defaultRes);
        }
        // The path is wrapped as it is, without checking that the file still exists.
        return Uri.fromFile(new File(path));
    }
}
