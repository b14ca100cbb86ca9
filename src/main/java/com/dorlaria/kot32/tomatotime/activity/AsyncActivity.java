package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.model.data.TodayDataModel;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.util.AdPolicy;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class AsyncActivity extends Activity {
    FinalDb database;
    ProgressDialog progressDialog;
    List<ToDoThings2> todoThings = new ArrayList<ToDoThings2>();
    List<ToDoTasks> todoTasks = new ArrayList<ToDoTasks>();
    List<TodayDataModel> todayData = new ArrayList<>();
    /**
     * Keyed as "year:month:day" from each TodayDataModel's fields; if two rows share a date, the
     * later one in findAll order overwrites the earlier.
     */
    HashMap<String,TodayDataModel> dataByDate= new HashMap<>();
    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在处理");
        progressDialog.setCancelable(false);
        bannerContainer = (ViewGroup)this.findViewById(R.id.bannerContainer);
    }

    /**
     * Wraps the text in a Message and posts it to the MessageHandler field. That field is assigned
     * at construction, so this works from onCreate onward.
     */
    final void sendMessage(String content) {
        Message msg = new Message();
        msg.obj = content;
        handler.sendMessage(msg);
    }

    private void loadLocalData() {
        database = FinalDb.create(getApplicationContext(), false);
        // These assignments replace the empty lists the fields were initialised with.
        todoThings = database.findAll(ToDoThings2.class);
        todayData = database.findAll(TodayDataModel.class);
        todoTasks = database.findAll(ToDoTasks.class);
        for (TodayDataModel a : todayData){
            dataByDate.put(a.year+":"+a.month+":"+a.day,a);
        }
    }

    private ViewGroup bannerContainer;

    private BannerView bannerView;

    private void initAd(){
        this.bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        bannerView.setRefresh(30);
        bannerView.setADListener(new BannerAdListener(this));
        bannerView.loadAD();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_async);
        // Result code 99 is what the caller receives when this screen closes (set before finish).
        setResult(99);
        initViews();
        loadLocalData();
        if (AdPolicy.shouldShowAd()){
            initAd();
        }
        ((TextView) findViewById(R.id.upload_text)).setText("备份到服务器(目前本地"+todoThings.size()+"条)");
        AVQuery avquery = new AVQuery<>("Things");
        AVUser mUser = AVUser.getCurrentUser(ToDoUser.class);
        avquery.whereEqualTo("toDoUser", mUser);
        avquery.findInBackground(new QueryCallback(this));

        findViewById(R.id.toolbar_back).setOnClickListener(new BackClickListener2(this));
        findViewById(R.id.upload).setOnClickListener(new UploadClickListener(this));
        findViewById(R.id.download).setOnClickListener(new DownloadClickListener(this));

        // bannerView is non-null only when initAd ran because AdPolicy allowed ads.
        if (bannerView!=null) this.bannerContainer.addView(bannerView);
    }


    private MessageHandler handler = new MessageHandler(this, this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The banner is removed from its container before it is destroyed and the field cleared,
        // so no further destroy call reaches it.
        if (bannerContainer!=null) bannerContainer.removeAllViews();
        if (bannerView!=null){
            bannerView.destroy();
            bannerView = null;
        }

    }



}
