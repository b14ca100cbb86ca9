/*
 * Handles the result of a cloud save: a null exception means success and nothing happens;
 * otherwise only the stack trace is printed.
 */
package com.dorlaria.kot32.tomatotime;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

/**
 * 推送安装信息保存结果：失败只打印，不影响启动。
 */
public class InstallationSaveCallback extends SaveCallback {
    public InstallationSaveCallback(MyApplication app) {
    }

    @Override
    public void done(AVException e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
