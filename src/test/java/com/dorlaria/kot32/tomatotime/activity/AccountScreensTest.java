package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.Accounts.idle;
import static com.dorlaria.kot32.tomatotime.activity.Accounts.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.model.data.TodayDataModel;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.util.AdPolicy;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.kot32.ksimplelibrary.cache.AppCache;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;
import com.soundcloud.android.crop.CropImageActivity;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 账号与云端 (Login, Async, Ranking, My, AddConcernFriend, RemoveAd, RemoveAdOld)
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FinalDb db = FinalDb.create(context);

    /**
     * Builds the screen through setup and then drains the looper, so callbacks posted during
     * start-up, such as cloud counts filling texts, have already run.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, CharSequence text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // 点按钮（0 为不点），跑完回调后读文字
    private static String clickAndRead(Activity activity, int button, int text) {
        // A button of 0 skips the click, which lets a test read the text the screen set when it
        // opened.
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        idle();
        return text(activity, text);
    }

    /**
     * Opens a fresh login screen, fills both fields and presses the given button, then drains the
     * looper so the sign-up or login callback has run.
     */
    private static LoginActivity submit(String username, String password, int button) {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.username, username);
        type(activity, R.id.password, password);
        activity.findViewById(button).performClick();
        idle();
        return activity;
    }

    @Test
    public void registersAndIsLoggedInButATooShortNameIsRefused() {
        // A three-letter name is refused before any sign-up: an input-error toast, no current user
        // and a screen that stays open. The eight-letter name below passes, is stored in the "us"
        // preference and closes the screen.
        LoginActivity refused = submit("abc", "secret1", R.id.regist);
        assertEquals(refused.getString(R.string.tips_input_error), ShadowToast.getTextOfLatestToast());
        assertNull(AVUser.getCurrentUser(ToDoUser.class));
        assertFalse(refused.isFinishing());

        LoginActivity activity = submit("tomato01", "secret1", R.id.regist);
        assertEquals("tomato01", AVUser.getCurrentUser(ToDoUser.class).getUsername());
        assertEquals("tomato01", PreferenceHelper.getPreference("us", ""));
        assertTrue(activity.isFinishing());
    }

    private void saveThing(String name) {
        ToDoThings2 thing = new ToDoThings2();
        thing.setName(name);
        thing.setTime(25);
        db.save(thing);
    }

    @Test
    public void todosGoUpAndComeBackAfterLocalDelete() {
        signUp("backup01");
        saveThing("读书");
        saveThing("跑步");
        ToDoTasks task = new ToDoTasks();
        task.setName("晨间");
        db.save(task);

        AsyncActivity activity = start(AsyncActivity.class);
        assertEquals("备份到服务器(目前本地2条)", clickAndRead(activity, 0, R.id.upload_text));
        assertEquals("从服务器恢复(目前云端0条)", clickAndRead(activity, 0, R.id.download_text));
        assertEquals("从服务器恢复(目前云端2条)", clickAndRead(activity, R.id.upload, R.id.download_text));
        assertEquals("备份成功，新上传2条", ShadowToast.getTextOfLatestToast());
        // 再备份一次不会重复上传
        assertEquals("从服务器恢复(目前云端2条)", clickAndRead(activity, R.id.upload, R.id.download_text));

        for (ToDoThings2 thing : db.findAll(ToDoThings2.class)) {
            db.delete(thing);
        }
        db.delete(task);
        assertEquals("备份到服务器(目前本地2条)", clickAndRead(activity, R.id.download, R.id.upload_text));
        assertEquals("恢复成功，新增2条", ShadowToast.getTextOfLatestToast());
        // Ordering by the name column fixes index 0; the restored row keeps its 25 minutes, and
        // the task set comes back too.
        List<ToDoThings2> restored = db.findAll(ToDoThings2.class, "name");
        assertEquals("读书", restored.get(0).getName());
        assertEquals(25, restored.get(0).getTime());
        assertEquals("晨间", db.findAll(ToDoTasks.class).get(0).getName());
    }

    @Test
    public void backupNeedsALogin() {
        saveThing("读书");
        clickAndRead(start(AsyncActivity.class), R.id.upload, R.id.download_text);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds today's ranking row for one user and saves it to the cloud without a callback; the
     * ranking test compares these objects by identity with the screen's rows.
     */
    private static TodayDataModel storeToday(ToDoUser user, int minutes) {
        TodayDataModel model = new TodayDataModel();
        model.setDate(Calendar.getInstance());
        model.setToDoUser(user);
        model.setCountTime(minutes);
        model.saveInBackground(null);
        return model;
    }

    @Test
    public void rankingListsTodayWithOwnRowFirst() {
        TodayDataModel a = storeToday(signUp("ranker_a"), 50);
        TodayDataModel c = storeToday(signUp("ranker_c"), 80);
        TodayDataModel own = storeToday(signUp("ranker_b"), 30); // 最后注册的是当前用户

        // With 50, 80 and 30 minutes, the current user's 30 ranks third, yet its row is listed
        // first, followed by the others from most minutes down: 80, then 50.
        RankingActivity activity = start(RankingActivity.class);
        assertEquals(3, activity.rankingList.getAdapter().getCount());
        assertSame(own, activity.adapter.getItem(0));
        assertEquals(3, own.getRanking());
        assertSame(c, activity.adapter.getItem(1));
        assertSame(a, activity.adapter.getItem(2));
    }

    @Test
    public void rankingOwnRowComesFromTodaysRecordsWhenNotStored() {
        // ranker_x has a stored row of 40 minutes, while the current user has none, so the screen
        // must build the own row from local records.
        storeToday(signUp("ranker_x"), 40);
        ToDoUser me = signUp("ranker_me");
        new Record("读书", 25, 100).saveToLocal(context);
        new Record("写作", 20, 100).saveToLocal(context);
        Record yesterday = new Record("跑步", 30, 100);
        // A createDate one day back keeps this record out of today's sum, so the own row totals 25
        // + 20 = 45, not 75.
        yesterday.createDate = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        yesterday.saveToLocal(context);

        RankingActivity activity = start(RankingActivity.class);
        assertEquals(2, activity.adapter.getCount());
        TodayDataModel first = activity.adapter.getItem(0);
        assertSame(me, first.getToDoUser());
        assertEquals(45, first.getCountTime());
        assertNotNull(first.getObjectId()); // 存到了云端
    }

    @Test
    public void profileShowsNickAndCropsThePickedAvatar() {
        // The nick is set on the object signUp returned, which is the current user the profile
        // reads; the empty signature falls back to a default text.
        signUp("profile01").nick = "番茄君";
        MyActivity activity = start(MyActivity.class);
        assertEquals("番茄君", text(activity, R.id.nick));
        assertEquals("这个人很懒，什么都没有写~", text(activity, R.id.sign));

        // The avatar asks for a file with ACTION_GET_CONTENT for a result. Feeding back RESULT_OK
        // with a file uri must start the crop screen on that uri with max_x 500 and aspect_x 1.
        activity.findViewById(R.id.avatar).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("file:///sdcard/picked.jpg");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());
        assertEquals(500, crop.getIntExtra("max_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
    }

    @Test
    public void profileNickAndSignAreEdited() {
        ToDoUser user = signUp("profile01");
        MyActivity activity = start(MyActivity.class);
        assertEquals("profile01", text(activity, R.id.nick)); // 没有昵称时显示用户名

        // Nick and sign each open an edit dialog that EditDialogs.fill completes with "ok"; the
        // new nick lands both on screen and on the user object.
        activity.findViewById(R.id.nick).performClick();
        EditDialogs.fill("ok", "番茄君");
        activity.findViewById(R.id.sign).performClick();
        EditDialogs.fill("ok", "每天四个番茄");
        assertEquals("番茄君", text(activity, R.id.nick));
        assertEquals("番茄君", user.nick);
        assertEquals("每天四个番茄", text(activity, R.id.sign));
    }

    @Test
    public void friendsAreSavedAndReloadedButA31stLineIsRefused() {
        // Builds 31 names, each ending in a newline, one more than the 30 allowed.
        StringBuilder names = new StringBuilder();
        for (int i = 1; i <= 31; i++) {
            names.append("friend").append(i).append('\n');
        }
        AddConcernFriendActivity activity = start(AddConcernFriendActivity.class);
        type(activity, R.id.evenName, names);
        activity.findViewById(R.id.confirm).performClick();
        // The over-long list is refused with a toast, the screen stays open and nothing is cached
        // under "friends".
        assertEquals("不能大于30个", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(AppCache.get(activity).getAsString("friends"));

        type(activity, R.id.evenName, "alice\nbob\ncarol");
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        // Three names typed without a trailing newline come back on a reopened screen as
        // "alice\nbob\ncarol\n", one per line.
        assertEquals("alice\nbob\ncarol\n", text(start(AddConcernFriendActivity.class), R.id.evenName));
    }

    // 测试记下一笔赞助，再输入名字激活
    private static void storePayment() {
        // Stores one GoodPeople row whose ZfbName is the name that activate types later.
        AVObject payment = new AVObject("GoodPeople");
        payment.put("ZfbName", "李雷");
        payment.saveInBackground(null);
    }

    /**
     * Types the name into evenDesc, presses the afternoon view, and drains the looper so the cloud
     * lookup's callback has run.
     */
    private static void activate(Activity activity, String name) {
        type(activity, R.id.evenDesc, name);
        activity.findViewById(R.id.afternoon).performClick();
        idle();
    }

    @Test
    public void oldRemoveAdScreenRefusesAnUnknownNameAndActivatesAStoredOne() {
        storePayment();
        RemoveAdOldActivity activity = start(RemoveAdOldActivity.class);
        // A name with no stored payment is refused: a toast, the active flag stays off and ads
        // still show.
        activate(activity, "韩梅梅");
        assertEquals("激活失败，这个名字尚未录入", ShadowToast.getTextOfLatestToast());
        assertFalse(AppFlags.isActive());
        assertTrue(AdPolicy.shouldShowAd());

        // The stored name activates the app and turns ads off. The dialog's negative button then
        // closes the screen, and a reopened screen labels the button as already active.
        activate(activity, "李雷");
        assertTrue(AppFlags.isActive());
        assertFalse(AdPolicy.shouldShowAd());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("当前已激活", text(start(RemoveAdOldActivity.class), R.id.afternoon));
    }

    /**
     * The newer donation screen checks the same GoodPeople rows: the unknown name leaves the app
     * inactive, and the stored one activates it and hides ads.
     */
    @Test
    public void donationScreenChecksGoodPeople() {
        storePayment();
        RemoveAdActivity activity = start(RemoveAdActivity.class);
        activate(activity, "韩梅梅");
        assertFalse(AppFlags.isActive());
        activate(activity, "李雷");
        assertTrue(AppFlags.isActive());
        assertFalse(AdPolicy.shouldShowAd());
    }
}
