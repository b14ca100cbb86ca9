/*
 * Lets the user donate and then turn on the "isActive" flag for this device. The copy button puts
 * a fixed contact string on the clipboard, clears the name field and relabels the activate button.
 * The activate button needs a non-empty name, which it looks up in the cloud class GoodPeople by
 * its ZfbName field; a match stores "isActive" as true. onCreate must call initData, findViews and
 * setupListeners in that order, because the listeners use the views that findViews assigns.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.kot32.ksimplelibrary.manager.preference.PreferenceHelper;
import com.material.widget.PaperButton;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.FutureTask;

import net.tsz.afinal.FinalDb;

import java.util.List;

import uz.shift.colorpicker.LineColorPicker;

public class RemoveAdActivity extends Activity {

    ProgressDialog progressDialog;
    private FinalDb database=null;
    private TextView nameView=null;
    private LineColorPicker colorPicker;
    private FutureTask futureTask;
    private PaperButton activateButton=null;
    private PaperButton copyButton=null;
    EditText descView=null;
    private void setupListeners(){
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("HELLO","payee@mail.example"));
                Toast.makeText(RemoveAdActivity.this,"电子邮箱已复制，请打开支付宝添加好友，向其赞助",Toast.LENGTH_SHORT).show();
                // Clears the name field, so a later tap on the activate button needs the name
                // typed again.
                descView.setText("");
                activateButton.setText("我已成功支付");
            }
        });
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows a toast; no query is made.
                if(TextUtils.isEmpty(descView.getText().toString())){
                    Toast.makeText(RemoveAdActivity.this,"确认已打赏后请填写必要信息,我会保证你的信息被保密",Toast.LENGTH_SHORT).show();
                }else{
                    checkActivation();
                }
            }
        });
        // When the flag is already set, this second setOnClickListener replaces the one above, so
        // the activate button only shows a toast; the copy button keeps working.
        if((Boolean)PreferenceHelper.getPreference("isActive",false)){
            activateButton.setText("本机已去除广告");
            activateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 Toast.makeText(RemoveAdActivity.this,"驳回",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    final void checkActivation() {
        AVQuery<AVObject> query = new AVQuery<>("GoodPeople");
        // Compared exactly as typed; no trimming is done here, so stray spaces make it a different
        // value.
        query.whereEqualTo("ZfbName", descView.getText().toString());
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // At least one matching row turns the flag on. A null or empty list shows the
                    // failure toast, and a query error shows the network toast; neither changes
                    // the preference.
                    if (list != null && list.size() > 0) {
                        PreferenceHelper.addBooleanPreference("isActive", true);
                        Toast.makeText(RemoveAdActivity.this, "激活成功，已自动去除ToDoToTime 顶部广告 ~\n\n\n请将您的支付宝用户名携带信息通过反馈中心或给我的微博留言，收到后我会在十五分钟内回复您，以确认信息无误\n\n\n我的微博@ExampleDev \n反馈中心 feedback.example", Toast.LENGTH_LONG).show();
                        // Only the label changes; the click listener still calls checkActivation.
                        activateButton.setText("好的，开启广告");

                    } else {
                        Toast.makeText(RemoveAdActivity.this, "对不起，激活失败，这个名字尚未录入我的数据库，请将信息复制后通过微博私信给我，五分钟内回复。\n我的微博@ExampleDev", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(RemoveAdActivity.this, "网络无坐标，稍后再试吧~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void initData() {
        database=FinalDb.create(getApplicationContext(),false);
        futureTask=new FutureTask();
    }

    void findViews() {
        nameView=(TextView)findViewById(R.id.evenName);
        activateButton=(PaperButton) findViewById(R.id.afternoon);
        colorPicker=(LineColorPicker)findViewById(R.id.picker);
        descView=(EditText)findViewById(R.id.evenDesc);
        copyButton=(PaperButton)findViewById(R.id.copy);
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("正在激活..");
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_remove_ad);
        setTitle("打赏并移除广告");
        initData();
        findViews();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
