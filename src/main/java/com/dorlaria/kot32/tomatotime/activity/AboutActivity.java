/*
 * Shows the about screen: the app version from the package manager, a list entry, praise and help
 * links handled by click listeners, and a back button. When AdPolicy allows it, a banner is
 * created before the views are looked up and added to its container at the end of onCreate.
 * onDestroy removes and destroys it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.AdPolicy;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

/**
 * 关于项目Activity.包含，Banner广告、Banner广告设定
 */
public class AboutActivity extends Activity{
    private TextView aboutText; //关于的描述文字
    private TextView jzList; //可点击的列表入口文字
    private TextView praiseText;//赞扬文字
    private TextView aboutMe;//使用帮助
    private Button backButton;//返回按钮

    private ViewGroup bannerContainer; // banner条容器
    private BannerView adBanner;//广告条

    /**
     * 为此Activity 设定 Banner广告
     */
    private void loadBannerAd() {
        //浮动广告条
        adBanner = new BannerView(this, ADSize.BANNER,"YOUR_AD_APP_ID", "YOUR_AD_POS_ID");
        // 设置广告轮播时间，为0或30~120之间的数字，单位为s,0标识不自动轮播,
        adBanner.setRefresh(30);
        // The listener is bound to this activity and gets the banner's load events.
        adBanner.setADListener(new BannerAdListener(this));
        // 开始加载广告
        adBanner.loadAD();
    }
    /*
     * 创建AboutActivity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置布局
        this.setContentView(R.layout.activity_about);
        // When this is false, no banner is created and adBanner stays null.
        boolean showAd = AdPolicy.shouldShowAd();
        //配置广告
        if(showAd){
            loadBannerAd();
        }
        //初始化控件
        jzList = (TextView) this.findViewById(R.id.jzList);
        praiseText = (TextView) this.findViewById(R.id.hp);
        backButton = (Button) this.findViewById(R.id.toolbar_back);
        aboutMe = (TextView) this.findViewById(R.id.aboutMe);
        aboutText = (TextView) this.findViewById(R.id.about_text);
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        //获取版本信息
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;

        try {
            // Flags 0 return the basic package info, which includes versionName.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        aboutText.setText("番茄ToDo v"+info.versionName+"\nhttps://tomatotodo.example\n交流群:10000000");
        jzList.setOnClickListener(new JzClickListener(this));
        //打开链接
        praiseText.setText(Html.fromHtml("<a href=#><font color='white'>好评也能当饭吃</font></a>"));
        aboutMe.setText(Html.fromHtml("<a href=#><font color='white'>使用帮助</font></a>"));
        praiseText.setOnClickListener(new PraiseClickListener(this));
        aboutMe.setOnClickListener(new HelpClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this)); //返回

        // Non-null only when loadBannerAd ran, so no banner is added when ads are off.
        if (adBanner != null) {
            bannerContainer.addView(adBanner);
        }
    }

    /**
     * 销毁广告条
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is detached from its container before it is destroyed.
        if(bannerContainer!=null)
            bannerContainer.removeAllViews();
        if (adBanner != null) {
            adBanner.destroy();
            // Cleared so that a second onDestroy call skips the destroy.
            adBanner = null;
        }
    }
}
