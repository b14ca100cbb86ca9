package com.dorlaria.kot32.tomatotime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.activity.AddToDoActivity;
import com.dorlaria.kot32.tomatotime.activity.EditTaskActivity;
import com.dorlaria.kot32.tomatotime.adapter.TaskChildInfo;
import com.dorlaria.kot32.tomatotime.adapter.ToDoClickInfo;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.event.base.BaseEvent;
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import net.tsz.afinal.FinalDb;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 待办集列表，每个待办集下列出它的 ToDo。开始：按顺序连续执行；+：往待办集里加 ToDo；长按：编辑待办集。
 */
public class TasksFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    private LinearLayout listContainer;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listContainer = (LinearLayout) view.findViewById(R.id.list_container);
        emptyView = (TextView) view.findViewById(R.id.list_empty);
        emptyView.setText(R.string.tasks_empty);
        EventBus.getDefault().register(this);
        reload();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    final void reload() {
        listContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (ToDoTasks task : FinalDb.create(getActivity(), false).findAll(ToDoTasks.class, "createDate")) {
            View card = inflater.inflate(R.layout.task_item, listContainer, false);
            card.findViewById(R.id.task_color).setBackgroundColor(task.getColor());
            ((TextView) card.findViewById(R.id.task_name)).setText(task.getName());
            View header = card.findViewById(R.id.task_header);
            header.setTag(task);
            header.setOnLongClickListener(this);
            card.findViewById(R.id.task_start).setTag(task);
            card.findViewById(R.id.task_start).setOnClickListener(this);
            card.findViewById(R.id.task_add).setTag(task);
            card.findViewById(R.id.task_add).setOnClickListener(this);
            LinearLayout children = (LinearLayout) card.findViewById(R.id.task_children);
            for (ToDoThings2 thing : task.getToDoThings(getActivity())) {
                children.addView(ToDoFragment.bindItem(inflater, children, thing));
            }
            listContainer.addView(card);
        }
        emptyView.setVisibility(listContainer.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        ToDoTasks task = (ToDoTasks) view.getTag();
        if (view.getId() == R.id.task_add) {
            Intent intent = new Intent(getActivity(), AddToDoActivity.class);
            intent.putExtra("from_tasks", true);
            intent.putExtra("tasks_name", task.getName());
            getActivity().startActivityForResult(intent, 1);
            return;
        }
        List<ToDoThings2> things = task.getToDoThings(getActivity());
        if (things.isEmpty()) {
            Toast.makeText(getActivity(), R.string.task_no_child, Toast.LENGTH_SHORT).show();
            return;
        }
        int[] ids = new int[things.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = things.get(i).getId();
        }
        RefreshEvent event = new RefreshEvent("OPEN_ACTIVITY_WITH_TASK");
        event.data = new ToDoClickInfo(things.get(0), (Button) view);
        event.extra = new TaskChildInfo(0, ids);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(getActivity(), EditTaskActivity.class);
        intent.putExtra("id", ((ToDoTasks) view.getTag()).getId());
        startActivity(intent);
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
