/*
 * Checks for a newer app version. check starts a background thread that fetches a JSON document
 * and compares its versionCode with the installed one. When it is newer, the same object is posted
 * back to the main thread, where run shows the dialog. The download button opens the JSON's url.
 * checkUrl must be called before check.
 */
package com.dorlaria.kot32.tomatotime.util.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：后台线程取更新地址的 JSON（versionCode、versionName、url、info），版本更新时弹框提示。
 * 地址读偏好 update_url，默认指向本机；检查失败不提示。
 */
public class UpdateChecker implements Runnable, DialogInterface.OnClickListener {
    private Activity activity;
    private String checkUrl;
    /**
     * Also decides what run does: null means fetch, and set means show the dialog.
     */
    private JSONObject result;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public UpdateChecker checkUrl(String url) {
        // Only the path of url is kept and appended to the local default; a stored update_url
        // replaces the whole address.
        this.checkUrl = (String) PreferenceHelper.getPreference("update_url",
                "http://127.0.0.1:8080" + Uri.parse(url).getPath());
        return this;
    }

    public UpdateChecker build() {
        return this;
    }

    public void check() {
        // Without checkUrl the address is null, the URL constructor throws inside run, and the
        // failure is only logged.
        new Thread(this).start();
    }

    @Override
    public void run() {
        // 取到新版本后再次在主线程运行：显示对话框
        if (result != null) {
            showDialog();
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(checkUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Stops at end of stream, where read returns -1.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            conn.disconnect();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Only a strictly higher versionCode prompts; an equal one is treated as up to date.
            if (json.getInt("versionCode") > current) {
                result = json;
                // The dialog must be built on the main thread, so this object is reposted there
                // and run takes the first branch.
                new Handler(Looper.getMainLooper()).post(this);
            }
        } catch (Exception e) {
            // 没有网络或地址不可用：不打扰用户
            System.out.println("update check failed: " + e);
        }
    }

    final void showDialog() {
        // The activity may have closed during the fetch, and showing a dialog on a finishing
        // activity is skipped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("发现新版本 " + result.optString("versionName"))
                .setMessage(result.optString("info"))
                .setPositiveButton("去下载", this)
                .setNegativeButton("以后再说", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the url from the JSON in whatever app handles ACTION_VIEW; an empty url gives an
        // empty Uri.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.optString("url"))));
    }
}
