/*
 * Shows today's ranking of users by counted time, read from the cloud class TodayDataModel, with
 * the current user's row pinned at the top. initLocalData builds the adapter and starts a
 * background query, and its callback numbers the rows. If the user has no row for today, the
 * callback saves a new one from the local total, saves the user, fetches the row back with the
 * user included and puts it first. initController wires up the close button and adds a banner ad
 * when AdPolicy allows it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.gc.materialdesign.views.ButtonFlat;
import com.kot32.ksimplelibrary.activity.base.simple.SimpleActivity;
import com.kot32.ksimplelibrary.activity.interfaces.NetworkDataCallback;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.adapter.RankingAdapter;
import com.dorlaria.kot32.tomatotime.manager.ToDoThingManager;
import com.dorlaria.kot32.tomatotime.model.data.TodayDataModel;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.util.AdPolicy;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 今日排行榜
 */
public class RankingActivity extends SimpleActivity implements NetworkDataCallback {

    ListView rankingList;
    RankingAdapter adapter;
    private ButtonFlat closeButton;
    private ViewGroup bannerContainer;
    private BannerView bannerView;
    /**
     * Builds the banner and starts loading it; the listener only logs the results. initController
     * adds bannerView to its container after this returns, so this method must run first.
     */
    private void showBannerAd() {
        bannerView = new BannerView(this, ADSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
        bannerView.setRefresh(30);
        bannerView.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int errorCode) {
                Log.e("RankingActivity", "BannerNoAD，eCode=" + errorCode);
            }

            @Override
            public void onADReceiv() {
                Log.e("RankingActivity", "ONBannerReceive");
            }
        });
        bannerView.loadAD();
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_ranking;
    }

    @Override
    public void initView(ViewGroup v) {
        setTitle("今日排行榜");
        rankingList = (ListView) findViewById(R.id.rankingList);
        closeButton = (ButtonFlat) findViewById(R.id.close);
        bannerContainer=(ViewGroup)findViewById(R.id.bannerContainer);
    }

    /**
     * Shared by the query callbacks and the adapter; every change to it is pushed with
     * adapter.resetList.
     */
    List<TodayDataModel> todayDataList = new ArrayList<>();

    @Override
    public int initLocalData() {

        // Read once; its username picks out the user's own row in the results.
        final ToDoUser currentUser = AVUser.getCurrentUser(ToDoUser.class);
        adapter = new RankingAdapter(this, todayDataList);
        final Calendar calendar = Calendar.getInstance();

        AVQuery<TodayDataModel> query = new AVQuery<>("TodayDataModel");
        // Matches today's year, month and day. The month comes from Calendar.MONTH, which counts
        // January as 0.
        query.whereEqualTo("year", calendar.get(Calendar.YEAR));
        query.whereEqualTo("month", calendar.get(Calendar.MONTH));
        query.whereEqualTo("day", calendar.get(Calendar.DAY_OF_MONTH));
        query.whereGreaterThan("countTime", 0);
        query.orderByDescending("countTime");
        query.include("toDoUser");
        query.setLimit(50);
        query.findInBackground(new FindCallback<TodayDataModel>() {
            public void done(List<TodayDataModel> datas, AVException e) {
                if (e == null) {
                    int count = 1;
                    TodayDataModel ownModel = null;
                    for (TodayDataModel data : datas) {
                        if (data.getProperty("toDoUser") != null) {
                            data.setRanking(count);
                            todayDataList.add(data);
                            // The current user's row keeps its rank number but is moved to index 0
                            // further down.
                            if (data.getToDoUser().getUsername().equals(currentUser.getUsername())) {
                                ownModel = data;
                                data.setRanking(count);
                            }
                            count++;
                        }
                    }
                    // The user has no row among the results, so a new one is built from today's
                    // local total time. The row save, the user save and the re-fetch run one after
                    // another, each only if the previous step succeeded; any failure shows a toast
                    // and the row is never added. No rank is set on this row.
                    if (ownModel == null) {
                        final TodayDataModel ownDataModel = new TodayDataModel();
                        ownDataModel.setDate(calendar);
                        ownDataModel.setToDoUser(currentUser);
                        ownDataModel.setCountTime(ToDoThingManager.getInstance(RankingActivity.this).getTodayTotalTime());
                        ownDataModel.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(final AVException e) {
                                if (e == null) {
                                    ownDataModel.getToDoUser().saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(AVException e) {
                                            if (e == null) {
                                                AVQuery query = new AVQuery("TodayDataModel");
                                                query.include("toDoUser");
                                                query.getInBackground(ownDataModel.getObjectId(), new GetCallback() {
                                                    @Override
                                                    public void done(AVObject avObject, AVException e) {
                                                        if (e == null) {
                                                            ownDataModel.setToDoUser(avObject.getAVObject("toDoUser"));
                                                            // Put first after the list is already showing, so
                                                            // this row appears only when this last callback
                                                            // returns.
                                                            todayDataList.add(0, ownDataModel);
                                                            adapter.resetList(todayDataList);
                                                        } else {
                                                            Toast.makeText(RankingActivity.this, "网络出错啦>_<", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                            } else {
                                                Toast.makeText(RankingActivity.this, "网络出错啦>_<", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                                } else {
                                    Toast.makeText(RankingActivity.this, "网络出错啦>_<", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Moves the user's own row to the top.
                        todayDataList.remove(ownModel);
                        todayDataList.add(0, ownModel);
                    }


                    // Runs as soon as the query returns, before the save chain above finishes. The
                    // adapter is attached only here, so after a query error the list has no
                    // adapter.
                    adapter.resetList(todayDataList);
                    rankingList.setAdapter(adapter);
                } else {
                    Toast.makeText(RankingActivity.this, "网络出错啦>_<", Toast.LENGTH_SHORT).show();

                }
            }
        });

        return 0;
    }

    @Override
    public void onLoadingNetworkData() {

    }

    @Override
    public void onLoadedNetworkData(View view) {

    }

    @Override
    public void initController() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // showBannerAd assigns bannerView, so it has to run before addView.
        if(AdPolicy.shouldShowAd()){
            showBannerAd();
            bannerContainer.addView(bannerView);
        }
    }
}
