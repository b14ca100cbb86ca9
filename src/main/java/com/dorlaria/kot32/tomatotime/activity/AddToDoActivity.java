package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.avos.avoscloud.AVUser;
import com.kot32.ksimplelibrary.manager.preference.PreferenceUtil;
import com.material.widget.PaperButton;
import com.dorlaria.kot32.tomatotime.MyApplication;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.model.data.StatisticData;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.model.util.AVObjectManager;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;

import net.tsz.afinal.FinalDb;

import uz.shift.colorpicker.LineColorPicker;

public class AddToDoActivity extends Activity {

     private FinalDb database=null;

    //输入的TODO事项名字
     private EditText nameEdit = null;
     private PaperButton submitButton = null;
     private RadioGroup timeGroup ;

     private LineColorPicker colorPicker;
     RadioButton customRadio ;

     ToDoThings2 thing ;
     //是否是从待办集里面进入的
     private boolean fromTasks;

     PaperButton targetTimeButton;

    //保存ToDoThing
     final void saveThing(int mode){

        //不能为空
        if(TextUtils.isEmpty(nameEdit.getText().toString()))
            return ;

        // An empty name returns early, with no save, result or event.
        thing.setName(nameEdit.getText().toString());
        // The caller passes mode and it is stored as the item's type.
        thing.setType(mode);
        // The local save comes first, so the item exists locally even when server sync is skipped.
        database.save(thing);
        //同步线上
        if(((MyApplication)getApplicationContext()).isLogined()) {
            AVObjectManager.addAThingsToServer(AVUser.getCurrentUser(ToDoUser.class), thing);
        }
        // When no statistic row is returned, the counter update is skipped and the item is still
        // saved.
        StatisticData statisticData = StatisticData.getCurrentLocalData(getApplicationContext());
        if(statisticData !=null) {
            // The count is incremented in memory, written locally, and then sent to the server
            // only when logged in.
            statisticData.TotalToDo++;
            database.update(statisticData);
            if(((MyApplication)getApplicationContext()).isLogined())
                AVObjectManager.updateStatisDataToServer(statisticData);
        }
         // The result is set before finish so the caller receives 12.
         setResult(12);
         finish();

         // The event is posted after finish is called. finish does not destroy the activity
         // immediately, so this still runs.
         if(!fromTasks)
             de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent("REFLUSH"));
         else{
             de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent("REFLUSH_TASK"));
         }

    }

    //获取Intent 的数据
    private void initIntentData(){
        // The custom option is relabelled on each call, clearing any minutes shown on it earlier.
        customRadio.setText("自定义");
        // The tips dialog is shown only when the preference helper reports a first entry for
        // into_add_todo.
        if(PreferenceUtil.isFirstXXX("into_add_todo")){
            new com.gc.materialdesign.b.h(this, getString(R.string.tips), "您可以选择番茄进行的分钟数:" +
                    "5分钟，25分钟或35分钟，分钟数也可以进行自定义，\n可以选择您喜爱的颜色，用颜色去区分它的重要程度。")
                    .show();
        }
        // Defaults to false when the intent lacks the extra, which makes the save post REFLUSH.
        fromTasks = getIntent().getBooleanExtra("from_tasks",false);
        if(fromTasks){
            //标记所属待办集
            thing.setI2(1);
            thing.setS1(getIntent().getStringExtra("tasks_name"));
        }
    }


    //显示目标分钟数对话框
    final void showTimeDialog(){
        // The builder is a shared instance that init rebinds to this activity. ConfirmTimeListener
        // gets the builder so it can read the field keyed "time".
        InputDialogBuilder bu = InputDialogBuilder.getInstance();
        bu.init(this).addEditText("请输入目标分钟数","time", 2).
                addButton("确定","confirm",new ConfirmTimeListener(this,bu)).buildAndShow();
    }


    void initData(){
        database = FinalDb.create(getApplicationContext(),false);
        // One item object is created per activity instance, and initViews and initIntentData fill
        // it in before any save.
        thing = new ToDoThings2();
    }

    void initViews(){
        nameEdit = (EditText) findViewById(R.id.evenName);
        submitButton = (PaperButton) findViewById(R.id.afternoon);
        timeGroup = (RadioGroup) findViewById(R.id.time);
        colorPicker = (LineColorPicker) findViewById(R.id.picker);
        customRadio = (RadioButton) findViewById(R.id.rb8);
        targetTimeButton = (PaperButton) findViewById(R.id.targetTime);
        //默认时间为25分钟
        thing.setTime(25);
        //默认颜色
        thing.setSituation(getResources().getColor(android.R.color.holo_red_light));
        //默认重复模式
        thing.setRepeatMode(0);

        // The submit listener is bound to this activity.
        submitButton.setOnClickListener(new ToDoSubmitClickListener(this)); //保存 点击事件监听器
        // Changing the selected duration option is handled by TimeGroupCheckedListener.
        timeGroup.setOnCheckedChangeListener(new TimeGroupCheckedListener(this));
        // The target-time button is handled by TargetTimeClickListener.
        targetTimeButton.setOnClickListener(new TargetTimeClickListener(this));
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
        // The listener is added after the default red is preselected. The item's colour field was
        // already set to the same red above.
        colorPicker.setOnColorChangedListener(new ToDoColorChangedListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_todo);
        setTitle("增加待办事项");
        // initData must come first, because initViews and initIntentData both write into thing.
        initData();
        initViews();
        initIntentData();
    }
}
