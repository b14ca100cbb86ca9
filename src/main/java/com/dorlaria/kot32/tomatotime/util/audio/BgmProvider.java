/*
 * Maps a background-sound number to its Uri: 1 is a raw resource, and 2 to 5 are files in a
 * private app directory.
 */
package com.dorlaria.kot32.tomatotime.util.audio;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 背景音：1 为自带的时钟滴答声，2 到 5 为设置里下载到私有目录 tomatodo_bgms 的雨声 rain1 到 rain4。
 */
public class BgmProvider {

    public static Uri getBgm(Context context, int which) {
        if (which == 1) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/raw/ticking");
        }
        if (which >= 2 && which <= 5) {
            File dir = context.getDir("tomatodo_bgms", Context.MODE_PRIVATE);
            // The file name is shifted down by one: which 2 gives rain1 and 5 gives rain4; whether
            // the file exists is not checked.
            return Uri.fromFile(new File(dir, "rain" + (which - 1)));
        }
        // Any other number, including 0 or a negative one, means no background sound.
        return null;
    }
}
