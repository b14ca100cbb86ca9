// Stand-in for the maker's library com.kot32.ksimplelibrary: string cache kept as files in the app's files dir.
package com.kot32.ksimplelibrary.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppCache {

    private final File dir;

    private AppCache(File dir) {
        this.dir = dir;
    }

    public static AppCache get(Context context) {
        File dir = new File(context.getFilesDir(), "app_cache");
        dir.mkdirs();
        return new AppCache(dir);
    }

    public void put(String key, String value) {
        try {
            Files.write(new File(dir, key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 没有这个 key 时返回 null
    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
