/*
 * A form view for a to-do's extra fields: memo, planned count, rest time and an only-today
 * checkbox. Its edit fields take their colors from the theme. setToDoThings3 binds the object and
 * fills the form. injectViewToObject validates the form and writes it back. Both updateView and
 * injectViewToObject use the bound object, so setToDoThings3 must be called first.
 */
package com.dorlaria.kot32.tomatotime.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.material.widget.FloatingEditText;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;
import com.dorlaria.kot32.tomatotime.util.ConvertUtils;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

public class MoreSettingView extends RelativeLayout {
    private ToDoThings3 toDoThings;
    private FloatingEditText memoEdit;
    private FloatingEditText numbersEdit;
    private FloatingEditText relaxTimeEdit;
    private CheckBox onlyTodayBox;
    public MoreSettingView(Context context) {
        super(context);
        initViews();
    }

    public MoreSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_add_todo_more, this);

        memoEdit = (FloatingEditText) findViewById(R.id.memo);
        numbersEdit = (FloatingEditText) findViewById(R.id.numbers);
        relaxTimeEdit = (FloatingEditText) findViewById(R.id.relax_time);
        onlyTodayBox = (CheckBox) findViewById(R.id.only_today);

        memoEdit.mainColor = ThemeColors.getMainColor();
        memoEdit.pressColor = ThemeColors.makePressColor(ThemeColors.getMainColor(), 0xff);

        numbersEdit.mainColor = ThemeColors.getMainColor();
        numbersEdit.pressColor = ThemeColors.makePressColor(ThemeColors.getMainColor(), 0xff);

        relaxTimeEdit.mainColor = ThemeColors.getMainColor();
        relaxTimeEdit.pressColor = ThemeColors.makePressColor(ThemeColors.getMainColor(), 0xff);
    }

    public ToDoThings3 getToDoThings3() {
        return toDoThings;
    }

    /**
     * Checks the memo length, then the count, then the rest time. The first failure shows its
     * toast and returns false, leaving the object unchanged. Only when all checks pass are the
     * four fields written and true returned.
     */
    public boolean injectViewToObject() {
        String memo = memoEdit.getText().toString();
        int numbers = ConvertUtils.convertToInt(numbersEdit.getText().toString());
        int relaxTime  = ConvertUtils.convertToInt(relaxTimeEdit.getText().toString());

        boolean result = false;
        // Limits: more than 250 memo characters, or a count or rest time above 50, is rejected.
        // For example, a count of 51 is refused while 50 passes.
        if(memo.length() > 250) {
            Toast.makeText(getContext(), getContext().getString(R.string.tips39), Toast.LENGTH_SHORT).show();
        }
        else if(numbers>50){
            Toast.makeText(getContext(), getContext().getString(R.string.tips40), Toast.LENGTH_SHORT).show();
        }
        else if(relaxTime>50){
            Toast.makeText(getContext(), getContext().getString(R.string.tips41), Toast.LENGTH_SHORT).show();
        }
        else{
            // Repeat mode 1 marks the to-do as only-today and 0 clears it. updateView treats any
            // non-zero mode as checked.
            if(onlyTodayBox.isChecked()) {
                toDoThings.setRepeatMode(1);
            }
            else {
                toDoThings.setRepeatMode(0);
            }
            toDoThings.setI8(relaxTime);//休息时间
            toDoThings.setI9(numbers);//计划数目
            toDoThings.setS6(memo);//备注
            result = true;
        }
        return result;
    }

    public void setToDoThings3(ToDoThings3 toDoThings3) {
        this.toDoThings = toDoThings3;
        updateView();
    }

    /**
     * Zero counts and rest times and empty memos are not written, so those fields keep whatever
     * text they already hold.
     */
    public void updateView() {
        if(toDoThings.getI8() != 0)
            relaxTimeEdit.setText(String.valueOf(toDoThings.getI8()));//休息时间
        if(!TextUtils.isEmpty(toDoThings.getS6()))
            memoEdit.setText(toDoThings.getS6());//备注
        if(toDoThings.getI9() != 0)
            numbersEdit.setText(String.valueOf(toDoThings.getI9()));//计划数目
        if(toDoThings.getRepeatMode() == 0) {
            onlyTodayBox.setChecked(false);
        } else {
            onlyTodayBox.setChecked(true);
        }
        // The only-today choice is hidden for to-dos that have a habit or a plan.
        if(toDoThings.hasHabit() || toDoThings.hasPlan()) {
            onlyTodayBox.setVisibility(GONE);
        }
        else {
            onlyTodayBox.setVisibility(VISIBLE);
        }
        // getTime() decides which numeric fields apply. A negative time hides the count, and zero
        // hides the rest time. For example, a time of 0 shows the count but not the rest time.
        if(toDoThings.getTime() < 0){
            numbersEdit.setVisibility(GONE);
        }
        else{
            numbersEdit.setVisibility(VISIBLE);
        }
        if(toDoThings.getTime() == 0){
            relaxTimeEdit.setVisibility(GONE);
        }
        else{
            relaxTimeEdit.setVisibility(VISIBLE);
        }

    }
}
