/*
 * Starts the app and runs the focus ("Xueba") mode. attachBaseContext, which Android calls before
 * onCreate, builds a two-process daemon configuration. startInit then sets up image loading, the
 * cloud backend and push, a per-minute time-tick receiver and the ad policy, and stores the
 * instance in the static fields. startXueba schedules a one-second repeating XuebaTask on a
 * three-thread scheduler. checkForegroundApp compares the foreground package with the one seen on
 * its previous call and posts a message to ForegroundHandler when it changes to a package that is
 * neither whitelisted nor exempt. initLocalPreference restarts the mode when preferences show the
 * process was killed during a countdown.
 */
package com.dorlaria.kot32.tomatotime;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.PushService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kot32.ksimplelibrary.KSimpleApplication;
import com.kot32.ksimplelibrary.manager.preference.PreferenceUtil;
import com.kot32.ksimplelibrary.manager.task.base.SimpleTask;
import com.kot32.ksimplelibrary.util.tools.NetworkUtil;
import com.marswin89.marsdaemon.DaemonClient;
import com.marswin89.marsdaemon.DaemonConfigurations;
import com.dorlaria.kot32.tomatotime.activity.MainActivity;
import com.dorlaria.kot32.tomatotime.deamon.EmptyReceiver1;
import com.dorlaria.kot32.tomatotime.deamon.EmptyReceiver2;
import com.dorlaria.kot32.tomatotime.deamon.EmptyService;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.remind.keeprunning.TimeTickReceiver;
import com.dorlaria.kot32.tomatotime.service.CountDownService;
import com.dorlaria.kot32.tomatotime.util.AdPolicy;
import com.dorlaria.kot32.tomatotime.util.WhiteListManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 项目全局入口
 *     负责一些外部库的初始化，如LeanCloud推送以及 Daemon进程
 *     控制整个项目的启动
 */
public class MyApplication extends KSimpleApplication {
    //全局唯一实例
    public static MyApplication instance, app, context ;
    /**
     * Null until setPicURLs is called; the getter returns the same array reference that was set.
     */
    private String [] picURLs ;//全局图片地址
    /**
     * Fetched lazily on the first checkForegroundApp call and reused afterwards.
     */
    private ActivityManager activityManager ;//Activity 管理器
    //学霸模式扫描线程池
    private ScheduledThreadPoolExecutor scheduler ;
    /**
     * startXueba schedules a scan task only while this is false; stopXueba sets it back to false.
     */
    AtomicBoolean xuebaRunning = new AtomicBoolean(false);//Xueba线程是否已经启动

    /**
     * 初始化Daemon进程
     * @param context 上下文
     */
    @Override
    protected void attachBaseContext(Context context) {
        // Runs before the daemon client is created so that the base context is attached when
        // onAttachBaseContext receives it.
        super.attachBaseContext(context);
        //Daemon进程初始化
        daemon = new DaemonClient(buildDaemonConfig());
        daemon.onAttachBaseContext(context);
    }

    /**
     * Assigned in attachBaseContext, before startInit runs.
     */
    private DaemonClient daemon ;

    /**
     * 注册一个系统时间广播接收者，每分钟被动启动
     */
    private void registerTimeTickReceiver(){
        // ACTION_TIME_TICK arrives once a minute and is only delivered to receivers registered at
        // runtime, which is why it is registered here and not in the manifest.
        IntentFilter timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);

        //注册接收系统每分钟的广播
        TimeTickReceiver timeTickReceiver = new TimeTickReceiver();
        // Registered on the application and not unregistered in this class, so it receives ticks
        // for as long as the process lives.
        registerReceiver(timeTickReceiver,timeTickFilter);
    }

    private void initLeanCloud(){
        // The app id and key come from string resources.
        AVOSCloud.initialize(this, getString(R.string.lean_id), getString(R.string.lean_pwd));
        AVAnalytics.enableCrashReport(this, true);
    }

    private void initPush(){
        // The installation record is saved in the background, and the result goes to
        // InstallationSaveCallback. startInit calls this after initLeanCloud, so the backend is
        // already initialized.
        AVInstallation.getCurrentInstallation().saveInBackground(new InstallationSaveCallback(this));
        // 设置默认打开的 Activity
        PushService.setDefaultPushCallback(this, MainActivity.class);
    }

    /**
     * 配置Daemon环境。
     * @return Daemon配置
     */
    private DaemonConfigurations buildDaemonConfig(){
        // The first daemon process is paired with CountDownService and EmptyReceiver1.
        DaemonConfigurations.DaemonConfiguration config1 = new DaemonConfigurations.DaemonConfiguration(
                    "com.marswin89.marsdaemon.demo:process1",//绑定的进程名字
                    CountDownService.class.getCanonicalName(),//服务名字
                    EmptyReceiver1.class.getCanonicalName()//注册的广播名字
            );
        // The second process is paired with an empty service and receiver, so the two processes
        // form the pair the daemon client expects.
        DaemonConfigurations.DaemonConfiguration config2 = new DaemonConfigurations.DaemonConfiguration(
                "com.marswin89.marsdaemon.demo:process2",
                EmptyService.class.getCanonicalName(),
                EmptyReceiver2.class.getCanonicalName()
        );
        // The listener receives the daemon client's callbacks and is bound to this application.
        DaemonListener daemonListener = new DaemonListener(this);
        return new DaemonConfigurations(config1, config2, daemonListener);
    }

    /**
     * Null before the first check, so the first call only records a package and never sends an
     * interruption.
     */
    private String lastPackageName ;//最后前台软件包名
    /**
     * checkForegroundApp hands each non-exempt package switch to this handler as a message.
     */
    private ForegroundHandler handler = new ForegroundHandler(this);

    /**
     * 检查前台软件，处理
     */
    final void checkForegroundApp(){

        // The activity service is looked up once and kept in the field.
        if(activityManager ==null)
                activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);


        // At most two recent tasks are requested, and the first entry's base intent gives the
        // foreground package. On older releases this is the only source.
        ActivityManager.RecentTaskInfo rti = activityManager.getRecentTasks(2,
                ActivityManager.RECENT_WITH_EXCLUDED).get(0);
        //获取前台App
        String packageName = rti.baseIntent.getComponent().getPackageName();
        // On API 21 and above, the usage-stats result replaces the recent-task package. If the
        // query returns no entries, the recent-task value stays.
        if(Build.VERSION.SDK_INT >= 21){
            UsageStatsManager usm = (UsageStatsManager) this.getSystemService(Context.USAGE_STATS_SERVICE);
            long endTime = System.currentTimeMillis();
            // Only stats used within the last 10000 ms are considered. For example, entries A last
            // used at t-8000 and B at t-2000 give B.
            long beginTime = endTime-10000;
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
            if(stats !=null){
                long max=0 ;
                for(UsageStats us :stats){
                       if(us.getLastTimeUsed() > max){
                           max = us.getLastTimeUsed();
                           packageName = us.getPackageName();
                       }
                }
            }
        }


        //打开新的Activity
        if(lastPackageName !=null &&!lastPackageName.equals(packageName)){
              //检测是否在白名单里
              if(!WhiteListManager.getInstance().isAppPkgInWhiteList(packageName)){
                  //处理非白名单里的内容
                  System.out.println(packageName);
                 // These packages never trigger an interruption even when they are not
                 // whitelisted: this app, launchers, contacts, dialer, phone and messaging apps
                 // (including Huawei variants), the in-call UI and the system UI.
                 if(!packageName.equals("com.dorlaria.kot32.tomatotime") &&
                    !packageName.equals("com.android.launcher")&&
                    !packageName.equals("com.android.contacts")&&
                    !packageName.equals("com.android.dialer")&&
                    !packageName.equals("com.android.phones")&&
                    !packageName.equals("com.android.mms")&&
                    !packageName.equals("com.huawei.android.launcher")&&
                    !packageName.equals("com.huawei.android.contacts")&&
                    !packageName.equals("com.huawei.android.dialer")&&
                    !packageName.equals("com.huawei.android.phones")&&
                    !packageName.equals("com.huawei.android.mms")&&
                    !packageName.equals("com.android.incallui")&&
                    !packageName.equals("com.android.systemui")){
                         //启动中断逻辑
                        Message msg = new Message();
                        // The handler reads the package name from obj. what stays at its default
                        // of 0.
                        msg.obj = packageName;
                        handler.sendMessage(msg);
                 }
            }
        }
        // Updated on every call, whichever branch ran, so an interruption fires once per switch.
        // For example, with last=A and now=B a message is sent; on the next call, with last=B and
        // now=B, nothing is sent.
        lastPackageName = packageName ;
    }

    /**
     * The mode is restarted only when isXueba is true, isSystemKilled is true and recentActivity
     * is "CountDownActivity". Resetting isSystemKilled stops a later start from restarting it
     * again. startXueba schedules nothing while scheduler is still null, and scheduler is only
     * created in startInit.
     */
    @Override
    public void initLocalPreference(HashMap<String, ?> localPreference) {
        //学霸模式
        boolean isXueba = (boolean) PreferenceUtil.getPreference("isXueba",false);
        if(isXueba) {
            //获取最近的activity
            String currentActivity = (String) PreferenceUtil.getPreference("recentActivity", "MainActivity");
            //判断是否是被系统杀掉
            boolean isSytemKill = (boolean) PreferenceUtil.getPreference("isSystemKilled",false);
             if(isSytemKill && currentActivity.equals("CountDownActivity")){
                 //重新开启学霸模式
                 startXueba();
                 PreferenceUtil.addBooleanPreference("isSystemKilled",false);
             }
        }
    }

    /**
     * 获取图片地址
     * @return 图片地址
     */
    public String[] getPicURLs() {
        return picURLs;
    }

    /**
     * 设置图片地址
     */
    public void setPicURLs(String[] picURLs) {
        this.picURLs = picURLs;
    }

    /**
     * Left empty, so a failed local user load has no effect here.
     */
    @Override
    public void onInitLocalUserModelFailed() {

    }

    @Override
    public SimpleTask getLoginTask() {
        // No login task is supplied to the base application.
        return null;
    }

    /**
     * 判断是否是已经登录状态
     * @return 登录状态
     */
    @Override
    public boolean isLogined() {
       // Both a cached user and an available network are required, so offline use counts as logged
       // out and the server-sync calls guarded by this check are skipped.
       return AVUser.getCurrentUser(ToDoUser.class)!=null&& NetworkUtil.isAvailable(this);
    }

    @Override
    public void logout() {
        super.logout();
        // The base class logout runs first, then the backend session is cleared.
        AVUser.logOut();
    }

    @Override
    public void startInit() {
        // Fresco must be initialized before any drawee view is inflated.
        Fresco.initialize(this);
        //开启Scheduler 线程池
        scheduler = new ScheduledThreadPoolExecutor(3);
        // From here on, the static fields refer to this application instance.
        instance = app = context = this;
        AVOSCloud.initialize(this, getString(R.string.lean_id), getString(R.string.lean_pwd));
        // The warning is shown only when the device is offline and a user is cached, meaning sync
        // is expected but cannot happen.
        if(!NetworkUtil.isAvailable(this)){
             if(AVUser.getCurrentUser(ToDoUser.class)!=null)
                 Toast.makeText(this,"当前网络情况较差，已关闭同步功能",Toast.LENGTH_SHORT).show();
        }
        initLeanCloud();
        initPush();
        registerTimeTickReceiver();
        AdPolicy.init();
    }

    /**
     * 开启学霸模式
     */
    public void startXueba(){

        // The whitelist is initialized on every call, even when the scan is already running.
        WhiteListManager.getInstance().init();
        //开启扫描进程
        if(scheduler!=null&&xuebaRunning.get() == false) {
            // The flag is set before scheduling, so repeated calls while it is true skip
            // scheduling.
            xuebaRunning.set(true);
            try {
                // The first run is after 1000 ms, then the task runs every 1000 ms.
                scheduler.scheduleAtFixedRate(new XuebaTask(this), 1000, 1000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭学霸模式
     */
    public void stopXueba(){
        if(scheduler!=null){
                // Only the flag is cleared, which lets a later startXueba schedule a task again.
                xuebaRunning.set(false);
        }
    }
}
