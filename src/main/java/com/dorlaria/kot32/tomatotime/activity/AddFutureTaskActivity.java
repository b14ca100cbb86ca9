/*
 * A form that creates a future plan from a name, a description and a colour, and saves it to the
 * local database unless a plan with the same name exists. onCreate runs initData before initViews
 * because initViews writes the default colour into futureTask. The activity stays open after
 * saving.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.material.widget.PaperButton;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.FutureTask;

import java.util.List;

import net.tsz.afinal.FinalDb;

import uz.shift.colorpicker.LineColorPicker;

public class AddFutureTaskActivity extends Activity {

     private FinalDb database=null;

    //输入的计划名字
     private EditText nameEdit = null;
    //输入的计划描述
     private EditText descEdit = null;

    //保存按钮
     private PaperButton submitButton = null;

     private LineColorPicker colorPicker;

     FutureTask futureTask ;

    /**
     * Empty; onCreate and onResume call it without effect.
     */
    private void refresh(){

    }
    //保存未来计划
    final void saveFutureTask(){

        //不能为空
        if(TextUtils.isEmpty(nameEdit.getText().toString()))
            return ;
        // The same futureTask object is filled on each submit, keeping whatever colour was chosen
        // earlier.
        futureTask.setName(nameEdit.getText().toString());
        futureTask.setDesc(descEdit.getText().toString());
        //是否已经存有
        List<FutureTask> thisTask = database.findAllByWhere(FutureTask.class,"name='"+nameEdit.getText().toString().replace("'", "''")+"'");
        // A name match only shows a toast, and nothing is saved.
        if(thisTask !=null&&thisTask.size()>0) {
            Toast.makeText(this, "已经添加过名称相同的计划啦", Toast.LENGTH_SHORT).show();
        }
        else {
            database.save(futureTask);
        }
    }

    void initData(){

        database = FinalDb.create(getApplicationContext(),false);
        // One plan object is created per activity instance and reused across submits.
        futureTask = new FutureTask();
    }

    void initViews(){

        nameEdit = (EditText) findViewById(R.id.evenName);
        descEdit = (EditText) findViewById(R.id.evenDesc);
        submitButton = (PaperButton) findViewById(R.id.afternoon);
        colorPicker = (LineColorPicker) findViewById(R.id.picker);

        // The submit listener is bound to this activity.
        submitButton.setOnClickListener(new FutureSubmitClickListener(this)); //保存 点击事件监听器
        //初始化调色盘
        colorPicker.setColors(new int[]{
                getResources().getColor(R.color.Indigo_nav_color),
                getResources().getColor(R.color.Indigo_color_blue),
                getResources().getColor(R.color.Indigo_color_cyan),
                getResources().getColor(android.R.color.holo_red_light),
                0xFFFFFFCC, 0xFFCCFFFF, 0xFFFFCCCC
        });
        //默认选择选项
        colorPicker.setSelectedColor(getResources().getColor(android.R.color.holo_red_light));
        // The default red is both preselected in the picker and written to futureTask, so a plan
        // saved without touching the picker is red.
        colorPicker.setOnColorChangedListener(new FutureColorChangedListener(this));
        //默认颜色为RED
        futureTask.setColor(getResources().getColor(android.R.color.holo_red_light));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_future_task);
        setTitle("增加未来计划");
        initData();
        initViews();
        refresh();
    }
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }
}
