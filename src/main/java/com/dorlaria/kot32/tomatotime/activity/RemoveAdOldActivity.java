/*
 * Activation screen where the user types a name that is looked up in the backend's "GoodPeople"
 * class. The result is handed to ActivationQueryCallback, and showActivatedDialog presents a
 * success notice that the user can close only through its button. onCreate requests the no-title
 * feature before setContentView, as Android requires. It then opens the database and binds views
 * before setupButtons, which uses those views.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.material.widget.PaperButton;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;

import net.tsz.afinal.FinalDb;

public class RemoveAdOldActivity extends Activity {
    private FinalDb finalDb = null;
    EditText zfbNameEdit = null;
    ProgressDialog progressDialog;
    private PaperButton activateButton = null;

    final void queryActivation() {
        AVQuery<AVObject> query = new AVQuery<>("GoodPeople");
        // Matches the "ZfbName" field exactly against the typed text, without trimming. An empty
        // field queries for the empty string.
        query.whereEqualTo("ZfbName", zfbNameEdit.getText().toString());
        // Runs the query off the main thread and delivers the rows or the error to
        // ActivationQueryCallback.
        query.findInBackground(new ActivationQueryCallback(this));
    }

    private void setupButtons() {
        activateButton.setOnClickListener(new ActivateClickListener(this));
        findViewById(R.id.help).setOnClickListener(new HelpClickListener(this));
        // An already-active install only gets its button label changed. The click listener set
        // above stays in place.
        if (AppFlags.isActive()) {
            activateButton.setText("当前已激活");
        }
    }

    final void showActivatedDialog() {
        // Because the dialog is not cancelable, only the "知道了" button, handled by
        // DialogOkListener, can close it.
        new AlertDialog.Builder(this)
                .setTitle("激活成功!")
                .setMessage("激活成功啦，您现在可以享受:\n● 可去除应用内所有广告\n● 可下载所有工作背景音乐\n● 享受每周更新的高清番茄钟背景海报\n● 无限次的长期计划截止日期设定。\n")
                .setNegativeButton("知道了", new DialogOkListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_remove_ad_old);
        initDb();
        initViews();
        setupButtons();
    }

    void initViews() {
        activateButton = (PaperButton) findViewById(R.id.afternoon);
        zfbNameEdit = (EditText) findViewById(R.id.evenDesc);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在激活..");
        // A non-cancelable progress dialog cannot be dismissed with back while activation is
        // running.
        progressDialog.setCancelable(false);
    }

    void initDb() {
        finalDb = FinalDb.create(getApplicationContext(), false);
    }
}
