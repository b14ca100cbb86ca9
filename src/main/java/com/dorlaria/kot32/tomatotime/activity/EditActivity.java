package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.kot32.ksimplelibrary.util.preference.SPUtils;
import com.material.widget.PaperButton;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;

import net.tsz.afinal.FinalDb;

import java.util.List;

import uz.shift.colorpicker.LineColorPicker;

public class EditActivity extends Activity {
    FinalDb database = null;
    EditText nameInput = null;
    private PaperButton confirmButton = null;
    RadioGroup timeGroup;
    ToDoThings2 todo;

    private LineColorPicker colorPicker;
    PaperButton targetTimeButton;
    RadioButton customTimeButton;
    /**
     * Reads the preference each time. -1, or no stored value, shows "自定义"; any other number shows
     * that number.
     */
    void refreshCustomTime(){
        if (customTimeButton!=null) {
            int customTime = (Integer) SPUtils.getPreference("default_custom_time", -1);
            if (customTime == -1) {
                customTimeButton.setText("自定义");
            } else {
                customTimeButton.setText(""+customTime);
            }
        }
    }
    final void showInputDialog(){
        InputDialogBuilder builder = InputDialogBuilder.getInstance();


        // Shows one number-only field keyed "time" and a confirm button. InputDialogCallback
        // receives the builder to read the entered value.
        builder.init(this).addEditText("请输入目标分钟数", "time", InputType.TYPE_CLASS_NUMBER).addButton("确定", "confirm", new InputDialogCallback(this,builder)).buildAndShow();
    }


    void loadThing() {
        database = FinalDb.create(getApplicationContext(), false);
        // The id is an int, so the built where clause holds only a number; a missing extra yields
        // "id=-1".
        int id = getIntent().getIntExtra("id", -1);
        String where = "id=" + id;
        List<ToDoThings2> list = database.findAllByWhere(ToDoThings2.class, where);
        // A missing id or an item that is gone shows a toast and closes the screen.
        if (list.isEmpty()) {
            Toast.makeText(this, "初始化服务失败,请退出后重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only the first match is kept.
        todo = list.get(0);

    }

    void bindViews() {
        nameInput = (EditText) findViewById(R.id.evenName);
        confirmButton = (PaperButton) findViewById(R.id.confirm);
        timeGroup = (RadioGroup) findViewById(R.id.time);
        colorPicker = (LineColorPicker) findViewById(R.id.picker);
        customTimeButton = (RadioButton)findViewById(R.id.rb8);
        nameInput.setText(todo.getName());
        targetTimeButton = (PaperButton) findViewById(R.id.targetTime);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        timeGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
        // These are the seven colours the picker offers; ColorChangedListener receives the choice.
        colorPicker.setColors(new int[]{
                getResources().getColor(R.color.Indigo_nav_color),
                getResources().getColor(R.color.Indigo_color_blue),
                getResources().getColor(R.color.Indigo_color_cyan),
                getResources().getColor(android.R.color.holo_red_light),
                0xffffffcc,
                0xffccffff,
                0xffffcccc
        });
        colorPicker.setOnColorChangedListener(new ColorChangedListener(this));
        targetTimeButton.setOnClickListener(new TargetTimeClickListener(this));
        // The target minutes are the text after the first "k" in s2. For example, "k45" splits
        // into "" and "45" and shows "45分钟". A non-numeric part makes parseInt throw.
        if (todo.getS2()!=null&&todo.getS2().contains("k")){
            int time = Integer.parseInt(todo.getS2().split("k")[1]);
            targetTimeButton.setText(time+"分钟");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit);
        loadThing();
        if (todo == null) {
            return;
        }
        bindViews();
        refreshCustomTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing again on resume shows a custom time that was changed while this screen was in
        // the background.
        refreshCustomTime();
    }
}
