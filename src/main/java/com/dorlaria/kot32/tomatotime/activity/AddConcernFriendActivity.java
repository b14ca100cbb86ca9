/*
 * Lets the user edit a newline-separated list of friend names that is kept in AppCache under the
 * key "friends" as one string, with each name preceded by "*". onCreate reads the cache before
 * building the views, so initViews can fill the text box from the split names. save() turns the
 * text back into the "*"-joined form and closes the screen. The confirm button and the edit view
 * get their click handlers from listener objects that are given this activity.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.kot32.ksimplelibrary.cache.AppCache;
import com.material.widget.PaperButton;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

public class AddConcernFriendActivity extends Activity {

    /**
     * Starts empty, so the prefill loop in initViews does nothing when the cache has no entry.
     */
    private String[] friendNames = new String[]{};
    EditText friendsEditText;
    /**
     * save() writes to the cache only while this is true; otherwise it just closes the screen.
     */
    boolean editable = true;
    private PaperButton confirmButton;
    private String savedFriends;
    private ProgressDialog progressDialog;



    /**
     * 保存结果
     */
    final void save() {
        if (editable) {
            String temp = friendsEditText.getText().toString();
            String tempWriteFriend = "";
            try {
                // More than 30 lines (for example 31 names) shows a toast and returns before
                // finish(), so the user stays on the screen and nothing is saved.
                if (temp.split("\n").length > 30) {
                    Toast.makeText(AddConcernFriendActivity.this, "不能大于30个", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 每个好友以 * 开头拼接保存
                for (String name : temp.split("\n")) {
                    // For example, "Ann\nBob" becomes "*Ann*Bob". Splitting that on "*" in
                    // loadFriends gives "", "Ann" and "Bob", and initViews skips the leading empty
                    // piece.
                    tempWriteFriend += "*" + name;
                }
                AppCache.get(getApplicationContext()).put("friends", tempWriteFriend);
            } catch (Exception e) {
                // An exception is only printed; finish() below still runs, so the screen closes
                // without saving.
                e.printStackTrace();
            }
        }
        finish();
    }


    private void setListeners(){
        confirmButton.setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.edit).setOnClickListener(new ConcernEditClickListener(this));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_concern_friends);
        // Must run before initViews, which reads savedFriends and friendNames.
        loadFriends();
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setOnClickListener replaces any earlier listener, so attaching again on each resume does
        // not stack handlers.
        setListeners();
    }

    void initViews() {
        friendsEditText = ((EditText) findViewById(R.id.evenName));
        confirmButton = ((PaperButton) findViewById(R.id.confirm));
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(MyApplication.instance.getString(R.string.waiting));
        progressDialog.setMessage(MyApplication.instance.getString(R.string.loading));
        int color = ThemeColors.makePressColor(ThemeColors.getMainColor(), 255);
        findViewById(R.id.title_container).setBackgroundColor(color);
        confirmButton.setTextColor(color);
        if (TextUtils.isEmpty(savedFriends)) {
            friendsEditText.setFocusableInTouchMode(true);
            editable = true;
        } else {
            for (String friend : friendNames) {
                // Names are trimmed and each one goes on its own line, which gives back the line
                // form that save() splits on.
                if (!TextUtils.isEmpty(friend))
                    friendsEditText.setText(friendsEditText.getText().toString() + friend.trim() + "\n");
            }
            friendsEditText.setHint("");
        }

    }



    void loadFriends() {
        savedFriends = AppCache.get(getApplicationContext()).getAsString("friends");
        if (!TextUtils.isEmpty(savedFriends)) {
            // The "*" is escaped because split takes a regular expression and a bare * is a
            // metacharacter.
            friendNames = savedFriends.split("\\*");
        }

    }
}
