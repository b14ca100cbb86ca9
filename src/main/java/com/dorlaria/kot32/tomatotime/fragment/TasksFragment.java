package com.dorlaria.kot32.tomatotime.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorlaria.kot32.tomatotime.model.data.ToDoTasks;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import net.tsz.afinal.FinalDb;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 待办集列表，每个待办集下列出它的 ToDo。开始：按顺序连续执行；+：往待办集里加 ToDo；长按：编辑待办集。
 */
public class TasksFragment extends ListPageFragment implements View.OnClickListener, View.OnLongClickListener {
    public TasksFragment() {
        super(R.string.tasks_empty);
    }

    @Override
    void fillList(LayoutInflater inflater) {
        // The second argument of afinal's findAll is the order-by column, so cards appear sorted
        // by createDate.
        for (ToDoTasks task : FinalDb.create(getActivity(), false).findAll(ToDoTasks.class, "createDate")) {
            View card = inflater.inflate(R.layout.task_item, listContainer, false);
            card.findViewById(R.id.task_color).setBackgroundColor(task.getColor());
            ((TextView) card.findViewById(R.id.task_name)).setText(task.getName());
            View header = card.findViewById(R.id.task_header);
            // The same task object is tagged on the header, the start button and the add button,
            // so the handlers need no lookup.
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
    }

    @Override
    public void onClick(View view) {
        // Only the header, task_start and task_add carry a task tag, and the header has a
        // long-click listener only, so this cast always finds one.
        ToDoTasks task = (ToDoTasks) view.getTag();
        if (view.getId() == R.id.task_add) {
            Intent intent = new Intent(getActivity(), AddToDoActivity.class);
            intent.putExtra("from_tasks", true);
            intent.putExtra("tasks_name", task.getName());
            // The activity starts the activity for a result, not the fragment, so the result goes
            // to the activity's onActivityResult with code 1.
            getActivity().startActivityForResult(intent, 1);
            return;
        }
        // The children are re-read at click time, so a child added since the list was built is
        // included.
        List<ToDoThings2> things = task.getToDoThings(getActivity());
        if (things.isEmpty()) {
            Toast.makeText(getActivity(), R.string.task_no_child, Toast.LENGTH_SHORT).show();
            return;
        }
        int[] ids = new int[things.size()];
        for (int i = 0; i < ids.length; i++) {
            // The ids keep the children's order. Children with ids 4, 7 and 9 give {4, 7, 9}, and
            // the run starts with 4.
            ids[i] = things.get(i).getId();
        }
        RefreshEvent event = new RefreshEvent("OPEN_ACTIVITY_WITH_TASK");
        event.data = new ToDoClickInfo(things.get(0), (Button) view);
        // The index starts at 0 to match things.get(0) passed as the first item to run.
        event.extra = new TaskChildInfo(0, ids);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(getActivity(), EditTaskActivity.class);
        intent.putExtra("id", ((ToDoTasks) view.getTag()).getId());
        startActivity(intent);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
