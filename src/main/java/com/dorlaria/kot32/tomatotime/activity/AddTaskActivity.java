/*
 * A form that creates a task set (待办集) from a name and a colour and saves it locally when no set
 * with that name exists. A new save posts a REFLUSH_TASK event so subscribers can reload. A
 * first-entry help dialog is offered from both onCreate and onResume.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.kot32.ksimplelibrary.manager.preference.PreferenceUtil;
import com.material.widget.PaperButton;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;

import java.util.List;

import net.tsz.afinal.FinalDb;

import uz.shift.colorpicker.LineColorPicker;

public class AddTaskActivity extends Activity {

     private FinalDb database=null;

    //输入的待办集名字
     private EditText nameEdit = null;
     private PaperButton submitButton = null;

     private LineColorPicker colorPicker;

     ToDoTasks task ;

    //显示 提醒提示框
    private void showTips(){
        // The dialog appears only when the preference helper reports a first entry for the key
        // into_add_task.
        if(PreferenceUtil.isFirstXXX("into_add_task")){
           //存在首次进入
             new com.gc.materialdesign.b.h(this, getString(R.string.tips), "什么是待办集？\n " +
                     "一系列ToDo 的集合，能让你更方便地组织整理自己的待办事项。" +
                     "\n例如待办集 \"健身\" 可以包含 跑步、举哑铃、俯卧撑 等子待办项。" +
                     "\n待办集 \"复习\" 可以包含 复习高数、复习英语 等子待办项。" +
                     "\n\n一个待办集里的ToDo事项是可以连续进行的。")
                     .show();
        }
    }
    //保存事项
    final void saveTask(){

        //不能为空
        if(TextUtils.isEmpty(nameEdit.getText().toString()))
            return ;

        // The same task object is filled on each submit, with the colour already set by the picker
        // or the default.
        task.setName(nameEdit.getText().toString());
        //是否已经存有
        List<ToDoTasks> thisTask = database.findAllByWhere(ToDoTasks.class,"name='"+ nameEdit.getText().toString().replace("'", "''")+"'");
        // A duplicate name only produces a toast: nothing is saved and no event is posted.
        if(thisTask !=null&&thisTask.size()>0) {
            Toast.makeText(this, "已经添加过名称相同的待办集啦", Toast.LENGTH_SHORT).show();
        }
        else {
            // The event is posted only after a successful new save, and the activity stays open.
            database.save(task);
            de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent("REFLUSH_TASK"));
        }
    }
    //初始化数据
    void initData(){
        database = FinalDb.create(getApplicationContext(),false);
        // One task object is created per activity instance.
        task = new ToDoTasks();
    }
    //初始化控件
    void initViews(){
        nameEdit = (EditText) findViewById(R.id.evenName);
        submitButton = (PaperButton) findViewById(R.id.afternoon);
        colorPicker = (LineColorPicker) findViewById(R.id.picker);
        // The submit listener is bound to this activity.
        submitButton.setOnClickListener(new TaskSubmitClickListener(this)); //保存 点击事件监听器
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
        // The listener is set after the default red is preselected, and the same red is then
        // stored on task, so an untouched picker saves red.
        colorPicker.setOnColorChangedListener(new TaskColorChangedListener(this));
        //默认颜色为RED
        task.setColor(getResources().getColor(android.R.color.holo_red_light));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_task);
        setTitle("增加待办集");
        // initData must run before initViews, because initViews sets the colour on task.
        initData();
        initViews();
        showTips();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTips();
    }
}
