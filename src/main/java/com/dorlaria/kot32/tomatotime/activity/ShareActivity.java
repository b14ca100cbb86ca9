/*
 * Share card screen. start() packs an image URL, motto, task name and minutes into intent extras.
 * initLocalData reads them back, and initView draws them onto the background image and text views.
 * initView parses imageUrl, so initLocalData must fill it first. Confirm and save clicks go to
 * ShareConfirmListener and ShareSaveClickListener, and progressDialog is prepared with waiting
 * text.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kot32.ksimplelibrary.activity.interfaces.BaseActivityCallbacks;
import com.kot32.ksimplelibrary.activity.template.base.SimpleBaseActivity;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;

/**
 * 分享的Activity
 */
public class ShareActivity extends SimpleBaseActivity
        implements BaseActivityCallbacks {

    ProgressDialog progressDialog;

    private Button confirmButton;
    RelativeLayout shareContentLayout;
    private TextView motoText;
    private TextView nameText;
    private TextView minsText;

    /**
     * 图片的网络地址
     */
    String imageUrl;
    /**
     * 番茄钟的Moto
     */
    private String motoName;
    /**
     * 番茄钟名称
     */
    String todoName;
    /**
     * 番茄钟时间
     */
    int todoTime;
    /**
     * 分享的背景图片
     */
    private SimpleDraweeView shareBgView;

    public static void start(Context context, String url, String moto, String todoName, int todoTime) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("moto", moto);
        intent.putExtra("todoName", todoName);
        intent.putExtra("todoTime", todoTime);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_share;
    }

    @Override
    public void initController() {
        confirmButton.setOnClickListener(new ShareConfirmListener(this));
        findViewById(R.id.save).setOnClickListener(new ShareSaveClickListener(this));
    }

    @Override
    public int initLocalData() {
        imageUrl = getIntent().getStringExtra("url");
        motoName = getIntent().getStringExtra("moto");
        todoName = getIntent().getStringExtra("todoName");
        // A missing extra gives 0, so the label then reads "0" followed by the minute unit.
        todoTime = getIntent().getIntExtra("todoTime", 0);
        // A null or empty URL is replaced by a fixed default image address, so Uri.parse below
        // always gets a non-null string.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://share-bg.example/11-88.png";
        }
        return 0;
    }

    @Override
    public void initView(ViewGroup containerView) {
        progressDialog = new ProgressDialog(this);
        // Non-cancelable, so once it is shown the back key cannot dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(MyApplication.instance.getString(R.string.waiting));
        progressDialog.setMessage(MyApplication.instance.getString(R.string.tips71));
        shareBgView = (SimpleDraweeView) findViewById(R.id.share_bg);
        confirmButton = (Button) findViewById(R.id.confirm);
        motoText = (TextView) findViewById(R.id.moto);
        shareContentLayout = (RelativeLayout) findViewById(R.id.share_content);
        minsText = (TextView) findViewById(R.id.mins);
        nameText = (TextView) findViewById(R.id.name);
        shareBgView.setImageURI(Uri.parse(imageUrl));
        motoText.setText(motoName);
        nameText.setText(todoName);
        // The minute count and the localized unit are joined with a space. For example, 25 becomes
        // "25 " followed by R.string.min.
        minsText.setText(todoTime + " " + MyApplication.instance.getString(R.string.min));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadedNetworkData(View loadingView) {

    }

    @Override
    public void onLoadingNetworkData() {

    }
}
