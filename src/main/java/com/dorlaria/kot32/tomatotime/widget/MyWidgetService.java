package com.dorlaria.kot32.tomatotime.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings2;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面小部件的待办列表；点一行时把这条 ToDo 填进小部件的模板 Intent。
 */
public class MyWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The application context lives longer than the service, so the factory holds no service
        // reference.
        return new TodoFactory(getApplicationContext());
    }

    static class TodoFactory implements RemoteViewsFactory {
        private final Context context;
        /**
         * Empty until the host calls onDataSetChanged, because onCreate does no loading.
         */
        private List<ToDoThings2> todos = new ArrayList<>();

        TodoFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // Reads every row ordered by createTime; the host calls this on its binder thread, so
            // a database read is allowed here.
            todos = FinalDb.create(context).findAll(ToDoThings2.class, "createTime");
        }

        @Override
        public void onDestroy() {
            todos.clear();
        }

        @Override
        public int getCount() {
            return todos.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            ToDoThings2 thing = todos.get(position);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_item);
            views.setTextViewText(R.id.widget_item_name, thing.getName());
            // The time value is followed by the localized minutes string.
            views.setTextViewText(R.id.widget_item_time, thing.getTime() + " " + context.getString(R.string.min));
            Intent fillIn = new Intent();
            fillIn.putExtra("todoThings", thing);
            // Fill-ins merge into the template intent set on the list, so a row click carries its
            // own to-do.
            views.setOnClickFillInIntent(R.id.widget_item, fillIn);
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Null lets the host show its default loading row.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Database ids back hasStableIds, so the host can reuse rows across reloads.
            return todos.get(position).getId();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
