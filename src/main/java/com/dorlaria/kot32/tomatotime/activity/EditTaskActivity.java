/*
 * Loads one to-do set from the FinalDb database by the integer id extra, shows its name in an
 * editable field with a row of colour choices, and writes a renamed set back. onCreate runs
 * loadTask before initViews because initViews reads the loaded task; when loadTask closes the
 * screen, task stays null and the views are left unset. saveTaskName checks the new name against
 * the stored sets, updates the record and posts a RefreshEvent so subscribers can reload.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.gc.materialdesign.b.h;
import com.gc.materialdesign.views.ButtonFlat;
import com.kot32.ksimplelibrary.util.tools.FirstTimeChecker;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.util.achieve.AchieveManager;

import java.util.List;

import de.greenrobot.event.EventBus;
import net.tsz.afinal.FinalDb;

import uz.shift.colorpicker.LineColorPicker;

public class EditTaskActivity extends Activity {
    EditText nameInput = null;
    private ButtonFlat afternoonButton = null;
    private FinalDb db = null;
    private LineColorPicker colorPicker;
    ToDoTasks task;

     private void showIntroTip(){
        // The tip text is built only when FirstTimeChecker.isFirstXXX returns true for this key;
        // onResume calls this method again, so the check runs on every resume as well as at
        // creation.
        if (FirstTimeChecker.isFirstXXX("into_add_task")) {
            h dialog = new h(this, getString(R.string.tips),
                    "什么是待办集？\n" +
                            " 一系列ToDo 的集合，能让你更方便地组织整理自己的待办事项。\n" +
                            "例如待办集 \"健身\" 可以包含 跑步、举哑铃、俯卧撑 等子待办项。\n" +
                            "待办集 \"复习\" 可以包含 复习高数、复习英语 等子待办项。\n" +
                            "\n" +
                            "一个待办集里的ToDo事项是可以连续进行的。"
            );
            dialog.show();
        }
    }
    final void saveTaskName() {
        // An empty field leaves the stored name as it is and shows no message.
        if (!TextUtils.isEmpty(nameInput.getText().toString()))
        {
            // single quotes are doubled so the name cannot break out of the SQL literal
            List<ToDoTasks> ts = db.findAllByWhere(ToDoTasks.class, "name='"+ nameInput.getText().toString().replace("'", "''")+"'");
            // A null result, an empty list or a match that is this set itself means the name is free.
            if (ts == null || (ts != null && ts.size() <= 0) || ts.get(0).getId() == task.getId()) {
                // Runs before setName, so changeTasksName receives the set while it still holds
                // its previous name, alongside the new one.
                AchieveManager.changeTasksName(this.getApplicationContext(),task,nameInput.getText().toString());
                task.setName(nameInput.getText().toString());

                // Persists the renamed set; the event posted afterwards tells subscribers that the
                // stored list has changed.
                db.update(task);
                EventBus.getDefault().post(new RefreshEvent("REFLUSH_TASK"));
            } else {
                Toast.makeText(this, "已经有名称相同的待办集啦",Toast.LENGTH_SHORT).show();
            }
        }
    }

    void loadTask() {
        db = FinalDb.create(getApplicationContext(), false);
        int id = getIntent().getIntExtra("id", -1);
        // The id comes from an int, so the where clause holds only digits, or -1 when the extra is
        // missing.
        List<ToDoTasks> tasks = db.findAllByWhere(ToDoTasks.class, "id=" + id);
        // An absent id extra (-1) or a deleted task shows a toast and closes the screen.
        if (tasks.isEmpty()) {
            Toast.makeText(this, "初始化服务失败,请退出后重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        task = tasks.get(0);
    }

    void initViews() {
        nameInput = (EditText) findViewById(R.id.evenName);
        afternoonButton = (ButtonFlat) findViewById(R.id.afternoon);
        colorPicker = (LineColorPicker) findViewById(R.id.picker);
        nameInput.setText(task.getName());
        afternoonButton.setOnClickListener(new AfternoonClickListener(this));
        // Seven swatches: four colours from resources and three fixed ARGB values; holo_red_light
        // is preselected on the next line.
        colorPicker.setColors(new int[]{getResources().getColor(R.color.Indigo_nav_color), getResources().getColor(R.color.Indigo_color_blue), getResources().getColor(R.color.Indigo_color_cyan), getResources().getColor(android.R.color.holo_red_light), 0xffffffcc, 0xffccffff, 0xffffcccc});
        colorPicker.setSelectedColor(getResources().getColor(android.R.color.holo_red_light));
        colorPicker.setOnColorChangedListener(new ColorChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_task);
        setTitle("编辑待办集");
        loadTask();
        // loadTask may have called finish() and left task null; returning here keeps initViews
        // from dereferencing it.
        if (task == null) {
            return;
        }
        initViews();
        showIntroTip();
    }

    @Override

    protected void onResume() {
        super.onResume();
        showIntroTip();
    }
}
