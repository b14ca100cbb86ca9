/*
 * Serves as the base for list pages built as a vertical LinearLayout rather than an adapter view.
 * Each subclass passes an empty-state string and implements fillList. reload clears the container,
 * lets the subclass add rows, then shows the empty text only when no rows were added. The fragment
 * is subscribed to EventBus only while its view exists, and it rebuilds on REFLUSH or
 * REFLUSH_TASK.
 */
package com.dorlaria.kot32.tomatotime.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.event.RefreshEvent;
import com.dorlaria.kot32.tomatotime.event.base.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * 两个列表页共用：列表容器与空列表提示，收到 REFLUSH / REFLUSH_TASK 时重新读取。
 */
public abstract class ListPageFragment extends Fragment {
    LinearLayout listContainer;
    private TextView emptyView;
    private final int emptyText;

    ListPageFragment(int emptyText) {
        this.emptyText = emptyText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        listContainer = (LinearLayout) view.findViewById(R.id.list_container);
        emptyView = (TextView) view.findViewById(R.id.list_empty);
        emptyView.setText(emptyText);
        // Registration is paired with the unregister in onDestroyView, so events never reach a
        // fragment whose views are gone.
        EventBus.getDefault().register(this);
        // The first fill happens here, after the view fields are set, since reload uses both.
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
        fillList(LayoutInflater.from(getActivity()));
        // The empty check counts children of listContainer, so fillList must add its rows there
        // and nowhere else.
        emptyView.setVisibility(listContainer.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 把各行加进 listContainer。
     */
    abstract void fillList(LayoutInflater inflater);

    public void onEvent(BaseEvent event) {
        // isAdded skips events arriving while the fragment is detached from its activity, since
        // getActivity would then be null in reload.
        if (event instanceof RefreshEvent && isAdded()) {
            String action = ((RefreshEvent) event).action;
            if ("REFLUSH".equals(action) || "REFLUSH_TASK".equals(action)) {
                reload();
            }
        }
    }
}
