/*
 * Downloads a file on a new thread after replacing the URL's host with the stored one, then
 * reports on the main thread through a Handler. The worker writes to a .part file, renames it onto
 * path only after the whole body has arrived, and always deletes any leftover .part.
 */
package com.dorlaria.kot32.tomatotime.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载一个文件到 path。下载主机取自设置 "download_host"（默认本机 127.0.0.1），替换 url 里的主机。
 * 结果回到主线程：成功时文件才出现在 path 并通知 listener；失败时提示 error（字符串资源）。
 */
public class DownloadUtil {

    public interface DownloadListener {
        void onDownloaded(String path);
    }

    public static String host() {
        return (String) PreferenceHelper.getPreference("download_host", "127.0.0.1");
    }

    public static void downLoadFile(final Context context, String url, final String path,
                                    final DownloadListener listener, final int error) {
        // Replaces the whole authority, including any port, while keeping the scheme, path and
        // query, so the stored host may also carry a port.
        final String target = Uri.parse(url).buildUpon().encodedAuthority(host()).build().toString();
        // A Handler on the main looper makes the listener and the Toast run on the UI thread,
        // whichever thread called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(target, new File(path));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onDownloaded(path);
                        } else {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    // 先写到 .part，下载完整后才改名
    private static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits apply to connecting and to each read, so a stalled transfer fails
            // instead of blocking the worker thread indefinitely.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any final status other than 200 counts as failure, and there is no retry.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The rename decides success. If it fails, the caller sees a failure and the finally
            // block removes the .part file.
            return part.renameTo(file);
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on every outcome. After a successful rename the .part file no longer exists, so
            // this delete just returns false.
            part.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
