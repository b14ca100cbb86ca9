/*
 * Profile page that shows a cover, avatar, nickname and intro, and lets the avatar be replaced
 * through the Crop library's pick-then-crop flow. A pick returns with Crop.REQUEST_PICK, and its
 * URI is cropped square into a private file. The crop comes back with Crop.REQUEST_CROP, and on
 * success the cropped path is saved under the "avator" preference before refreshProfile redraws
 * the header. initController uses the views bound in initView, so initView has to run first.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kot32.ksimplelibrary.activity.interfaces.BaseActivityCallbacks;
import com.kot32.ksimplelibrary.activity.template.base.SimpleBaseActivity;
import com.kot32.ksimplelibrary.util.preference.PreferenceHelper;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.fakeleancloud.AVUser;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.util.ImageUris;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;
import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * 个人中心
 */
public class MyActivity extends SimpleBaseActivity implements
        BaseActivityCallbacks {
    private SimpleDraweeView coverView;
    private TextView signView;
    private TextView nickView;
    private SimpleDraweeView avatarView;

    /**
     * 刷新头像和名称，描述等
     */
    final void refreshProfile() {
        ToDoUser user = AVUser.getUser(ToDoUser.class);
        // TextUtils.isEmpty covers both null and "", so either falls back to the username. For
        // example, nick "" with username "u1" shows "u1".
        nickView.setText(TextUtils.isEmpty(user.nick) ? user.getUsername() : user.nick);
        signView.setText(AppFlags.getIntro());
        // The avatar is only reloaded for a logged-in user. Otherwise the view keeps whatever
        // image it last had.
        if (MyApplication.instance.isLogined())
            avatarView.setImageURI(ImageUris.getAvatarUri(this));
    }


    /**
     * 获取裁切完成的结果
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The cropped image is shown right away. Its file path is stored under the key spelled
            // "avator", exactly as written.
            avatarView.setImageURI(Crop.getOutput(result));
            PreferenceHelper.addStringPreference("avator", Crop.getOutput(result).getPath());
            // For a logged-in user, refreshProfile then sets the avatar again from
            // ImageUris.getAvatarUri, replacing the URI set just above.
            refreshProfile();
        } else if (resultCode == Crop.RESULT_ERROR) {
            // RESULT_ERROR shows the library's error message. A cancelled crop matches neither
            // branch and changes nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拉起裁切相应的Activity
     */
    private void startCrop(Uri source) {
        // The output is always the same "cropped_avatar" file in getFilesDir, so each new crop
        // overwrites the previous one.
        Crop.of(source, Uri.fromFile(new File(getFilesDir(), "cropped_avatar")))
                .asSquare()//强制正方形
                .withMaxSize(500, 500)//加工到大小为500*500
                .start(this);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_my;
    }

    @Override
    public void initController() {
        AppFlags.checkLogin();
        findViewById(R.id.toolbar_back).setOnClickListener(new ToolbarBackListener(this));
        // Both text views get the same shadow: radius 2, offset (2, 2), in black at alpha 0x55 (85
        // of 255, about a third opaque). This keeps the text readable over the cover image.
        nickView.setShadowLayer(2F, 2F, 2F, 0x55000000);
        signView.setShadowLayer(2F, 2F, 2F, 0x55000000);
        coverView.setImageURI(ImageUris.getCoverUri(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        refreshProfile();
        nickView.setOnClickListener(new NickClickListener(this));
        signView.setOnClickListener(new SignClickListener(this));
    }

    @Override
    public int initLocalData() {
        return 0;
    }

    @Override
    public void initView(ViewGroup containerView) {
        StatusBarUtil.setColor(MyActivity.this, ThemeColors.getMainColor(), 0);
        findViewById(R.id.toolBar).setBackgroundColor(ThemeColors.getMainColor());
        this.avatarView = (SimpleDraweeView) getView(R.id.avatar);
        this.nickView = (TextView) getView(R.id.nick);
        this.signView = (TextView) getView(R.id.sign);
        this.coverView=(SimpleDraweeView) getView(R.id.cover);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A cancelled pick is ignored. Crop results are passed on for every result code, so that
        // errors can be reported.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            startCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, result);
        }
    }

    @Override
    public void onLoadedNetworkData(View loadingView) {

    }

    @Override
    public void onLoadingNetworkData() {

    }
}
