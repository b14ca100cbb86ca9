/*
 * Edits the s2 text of one Record, picked by the int extra "id" and loaded from FinalDb.
 * loadRecord runs first, and onCreate stops before building views if no record was found.
 * initViews makes the field read-only when s2 already has text. save() writes the new text to the
 * local row, then calls updateToServer, then closes. The confirm button's listener gets a tip
 * string that depends on AppFlags.isLite().
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.material.widget.FloatingEditText;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.Record;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

import net.tsz.afinal.FinalDb;

public class AddExpActivity extends Activity {


    private ProgressDialog progressDialog;

    /**
     * Set to false when the record already has s2 text; save() then closes the screen without
     * writing anything.
     */
    boolean editable = true;
    private Record record;
    private FinalDb database = null;
    FloatingEditText expEditText;
    private Button confirmButton;


    /**
     * 保存结果
     */
    final void save() {
        if (!editable) {
            finish();
            return;
        }
        String text = expEditText.getText().toString();
        // Empty input shows a toast and keeps the screen open instead of storing an empty s2.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(AddExpActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        record.s2 = text;
        // The local database row is updated before the server call, so the local copy holds the
        // text whatever the server call does.
        database.update(record);
        record.updateToServer();
        finish();
    }


    private void setListeners(){
        String TIP = AppFlags.isLite()?"You can only write 3 Exp for Free now,Buy Season Card to unlock." : "您当前可以免费记录5个心得体会";
        confirmButton.setOnClickListener(new ExpLimitClickListener(this,TIP));
        findViewById(R.id.edit).setOnClickListener(new ExpEditClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_exp);
        loadRecord();
        // finish() inside loadRecord only schedules closing, so this return stops initViews from
        // dereferencing a null record.
        if (record == null) {
            return;
        }
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setListeners();
    }

    void initViews() {
        expEditText = ((FloatingEditText) findViewById(R.id.evenName));
        confirmButton = ((Button) findViewById(R.id.confirm));
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(MyApplication.instance.getString(R.string.waiting));
        progressDialog.setMessage(MyApplication.instance.getString(R.string.loading));
        int color = ThemeColors.makePressColor(ThemeColors.getMainColor(),255);
        findViewById(R.id.title_container).setBackgroundColor(color);
        expEditText.香港 = color;
        expEditText.记者 = color;
        confirmButton.setTextColor(color);
        if (TextUtils.isEmpty(record.s2)) {

            expEditText.setFocusableInTouchMode(true);
            editable = true;


        } else {
            expEditText.setText(record.s2);
            expEditText.setHint("");
            // Existing text is shown read-only and editable becomes false, so a later save() only
            // closes the screen.
            expEditText.setFocusableInTouchMode(false);
            editable = false;
        }

    }



    void loadRecord() {
        database = FinalDb.create(getApplicationContext(), false);
        try {
            // A missing extra gives id -1. An empty result list makes get(0) throw, which is
            // caught and closes the screen.
            record = ((Record) database.findAllByWhere(Record.class, "id=" + getIntent().getIntExtra("id", -1)).get(0));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        if (null == record)
            finish();
    }
}
