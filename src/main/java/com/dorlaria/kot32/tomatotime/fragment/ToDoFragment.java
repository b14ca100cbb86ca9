package com.dorlaria.kot32.tomatotime.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.adapter.ToDoClickInfo;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.event.base.BaseEvent;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;
import com.dorlaria.kot32.tomatotime.util.view.AnimationText;

import net.tsz.afinal.FinalDb;

import de.greenrobot.event.EventBus;

/**
 * 今天的待办（不含待办集里的）。点击开始计时，长按编辑，已完成的划线。
 */
public class ToDoFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    private LinearLayout listContainer;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listContainer = (LinearLayout) view.findViewById(R.id.list_container);
        emptyView = (TextView) view.findViewById(R.id.list_empty);
        emptyView.setText(R.string.todo_empty);
        EventBus.getDefault().register(this);
        reload();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 每天的重置由 MainActivity 做完，库里留下的都是今天的待办
    final void reload() {
        listContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (ToDoThings2 thing : FinalDb.create(getActivity(), false).findAll(ToDoThings2.class, "createTime")) {
            if (thing.getI2() == 1) {
                continue;
            }
            View item = bindItem(inflater, listContainer, thing);
            item.setTag(thing);
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
            listContainer.addView(item);
        }
        emptyView.setVisibility(listContainer.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 一张 ToDo 卡片：颜色条、名字（完成的划线）、分钟数按钮。待办集页也用它。
     */
    static View bindItem(LayoutInflater inflater, ViewGroup parent, ToDoThings2 thing) {
        View item = inflater.inflate(R.layout.list_item, parent, false);
        item.findViewById(R.id.todo_color).setBackgroundColor(thing.getSituation());
        AnimationText name = (AnimationText) item.findViewById(R.id.todo_name);
        name.setText(thing.getName());
        name.setDeleted(thing.getIsComplied() == 1);
        ((Button) item.findViewById(R.id.todo_button)).setText(
                inflater.getContext().getString(R.string.todo_minutes, thing.getTime()));
        return item;
    }

    @Override
    public void onClick(View view) {
        RefreshEvent event = new RefreshEvent("OPEN_ACTIVITY");
        event.data = new ToDoClickInfo((ToDoThings2) view.getTag(), (Button) view.findViewById(R.id.todo_button));
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onLongClick(View view) {
        RefreshEvent event = new RefreshEvent("START_ACTIVITY");
        event.data = ((ToDoThings2) view.getTag()).getId();
        EventBus.getDefault().post(event);
        return true;
    }

    public void onEvent(BaseEvent event) {
        if (event instanceof RefreshEvent && isAdded()) {
            String action = ((RefreshEvent) event).action;
            if ("REFLUSH".equals(action) || "REFLUSH_TASK".equals(action)) {
                reload();
            }
        }
    }
}
