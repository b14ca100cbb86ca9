package com.dorlaria.kot32.tomatotime.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.adapter.ToDoClickInfo;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.util.view.AnimationText;

import net.tsz.afinal.FinalDb;

import de.greenrobot.event.EventBus;

/**
 * 今天的待办（不含待办集里的）。点击开始计时，长按编辑，已完成的划线。
 */
public class ToDoFragment extends ListPageFragment implements View.OnClickListener, View.OnLongClickListener {
    public ToDoFragment() {
        super(R.string.todo_empty);
    }

    // 每天的重置由 MainActivity 做完，库里留下的都是今天的待办
    @Override
    void fillList(LayoutInflater inflater) {
        for (ToDoThings2 thing : FinalDb.create(getActivity(), false).findAll(ToDoThings2.class, "createTime")) {
            // An item whose getI2() is 1 is skipped, so it never appears on this page.
            if (thing.getI2() == 1) {
                continue;
            }
            View item = bindItem(inflater, listContainer, thing);
            // The tag lets onClick and onLongClick find the item from the view alone.
            item.setTag(thing);
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
            listContainer.addView(item);
        }
    }

    /**
     * 一张 ToDo 卡片：颜色条、名字（完成的划线）、分钟数按钮。待办集页也用它。
     */
    static View bindItem(LayoutInflater inflater, ViewGroup parent, ToDoThings2 thing) {
        View item = inflater.inflate(R.layout.list_item, parent, false);
        // The colour strip uses the item's situation value directly as an int colour.
        item.findViewById(R.id.todo_color).setBackgroundColor(thing.getSituation());
        AnimationText name = (AnimationText) item.findViewById(R.id.todo_name);
        name.setText(thing.getName());
        // getIsComplied() equal to 1 draws the name struck through. Any other value draws it
        // plainly.
        name.setDeleted(thing.getIsComplied() == 1);
        ((Button) item.findViewById(R.id.todo_button)).setText(
                inflater.getContext().getString(R.string.todo_minutes, thing.getTime()));
        return item;
    }

    @Override
    public void onClick(View view) {
        RefreshEvent event = new RefreshEvent("OPEN_ACTIVITY");
        // The view here is the whole card, so the minutes button is looked up inside it and sent
        // along.
        event.data = new ToDoClickInfo((ToDoThings2) view.getTag(), (Button) view.findViewById(R.id.todo_button));
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onLongClick(View view) {
        RefreshEvent event = new RefreshEvent("START_ACTIVITY");
        // Only the id is sent, as the event's data.
        event.data = ((ToDoThings2) view.getTag()).getId();
        EventBus.getDefault().post(event);
        return true;
    }
}
