/*
 * Adds one LocalMoto text entry to FinalDb. save() checks in this order: the text is not empty, no
 * row with the same moto exists, and the length is under 150. It then stores the entry and closes
 * the screen. onCreate creates the database before the views and listeners, because save() queries
 * it. The confirm and online-moto buttons get their handlers from listener objects that are given
 * this activity.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.material.widget.FloatingEditText;
import com.material.widget.PaperButton;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.LocalMoto;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class AddLocalMotoActivity extends Activity {


    ProgressDialog progressDialog;

    private FinalDb database = null;
    FloatingEditText motoEditText;
    private PaperButton confirmButton;
    private PaperButton onlineMotoButton;


    /**
     * 保存结果
     */
    final void save() {
        String motoContent = motoEditText.getText().toString();
        if (!TextUtils.isEmpty(motoContent)) {
            // Single quotes are doubled so the text can sit inside the quoted SQL literal: it's
            // becomes moto='it''s'. A match shows tips209 and keeps the screen open.
            List sames = database.findAllByWhere(LocalMoto.class, "moto='" + motoEditText.getText().toString().replace("'", "''") + "'");
            if (sames != null && sames.size() > 0) {
                Toast.makeText(AddLocalMotoActivity.this, MyApplication.instance.getString(R.string.tips209), Toast.LENGTH_SHORT).show();
                return;
            }
            // The length check allows up to 149 characters; 150 or more shows tips210 and returns
            // without saving.
            if (motoContent.length() >= 150) {
                Toast.makeText(AddLocalMotoActivity.this, MyApplication.instance.getString(R.string.tips210), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                database.save(new LocalMoto(motoContent));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(AddLocalMotoActivity.this, "请勿包含 ' 等字符", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Empty input returns before finish(), so the user can try again.
            Toast.makeText(AddLocalMotoActivity.this, MyApplication.instance.getString(R.string.tips_input_error), Toast.LENGTH_SHORT).show();
            return;
        }

        finish();
    }


    private void setListeners() {
        confirmButton.setOnClickListener(new MotoConfirmClickListener(this));
        onlineMotoButton.setOnClickListener(new OnlineMotoClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_local_moto);
        // Must come before setListeners, since the click path reaches save(), which reads
        // database.
        initDatabase();
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setListeners();
    }

    void initViews() {
        motoEditText = ((FloatingEditText) findViewById(R.id.evenName));
        confirmButton = ((PaperButton) findViewById(R.id.confirm));
        onlineMotoButton = (PaperButton) findViewById(R.id.online_moto_api);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(MyApplication.instance.getString(R.string.waiting));
        progressDialog.setMessage(MyApplication.instance.getString(R.string.loading));
        int color = ThemeColors.makePressColor(ThemeColors.getMainColor(),255);
        findViewById(R.id.title_container).setBackgroundColor(color);
        motoEditText.香港 = color;
        motoEditText.记者 = color;
        confirmButton.setTextColor(color);

    }

    void initDatabase() {
        database = FinalDb.create(getApplicationContext(), false);
    }

}
