/*
 * Shows the first-page entry apps as a five-column grid in a RecyclerView and keeps it in step
 * with config and theme changes. After inflation it wires the recycler, its decoration, a grid
 * layout manager and an AppsRecyclerAdapter that starts from entryList, then registers with
 * AppConfig. Assigning an entity, returning to the foreground, onDataChange and a pure-state
 * change all queue a rebuild of the list through EntryUtils and hand the result to the adapter.
 * Going to the background stops DataPushManager, and removal unregisters from AppConfig.
 */
package com.evtanix.android.component.firstpage.entry.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.android.component.firstpage.entry.adapter.AppsRecyclerAdapter;
import com.evtanix.android.component.firstpage.entry.adapter.EntryItemDecoration;
import com.evtanix.android.component.firstpage.entry.adapter.EntryUtils;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.DataPushManager;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.UiThreadHelper;

public class EntryGridLayout extends AbsFirstpageNode
        implements AppConfig.ConfigChangeListener, DataPushManager.OnDataArrivedListener {
    public static final int ENTRY_APP_SPAN_COUNT = 5;  // 应用宫格展示的列数
    public static final int SHOW_GUIDE_DELAY = 1000;

    protected RecyclerView appRecyclerView;
    private AppsRecyclerAdapter adapter;

    /**
     * Starts empty and is handed to the adapter at construction. Each rebuild replaces the
     * reference with a new list and passes it on through setEntries, so the adapter holds the
     * current list.
     */
    private List<EntryUtils.ListItem> entryList = new ArrayList<>();

    public EntryGridLayout(Context context) {
        super(context);
    }

    public EntryGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain app_rv. Every later callback that touches adapter
        // relies on this method having run first.
        this.appRecyclerView = (RecyclerView) findViewById(R.id.app_rv);
        this.appRecyclerView.addItemDecoration(new EntryItemDecoration());
        this.appRecyclerView.setLayoutManager(getLayoutManager());
        adapter = new AppsRecyclerAdapter(getContext(), entryList);
        adapter.setFsTypeEnabled(true);
        appRecyclerView.setAdapter(adapter);

        updateBackground();

        // onForeground registers again. Only onRemove unregisters.
        AppConfig.getInstance().addListener(this);
    }

    protected void updateBackground() {
        setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
    }

    /**
     * Protected so a subclass can return its own manager. With ENTRY_APP_SPAN_COUNT at 5, twelve
     * entries fill rows of 5, 5 and 2.
     */
    protected GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), ENTRY_APP_SPAN_COUNT); // 每行5列
    }

    @Override
    public void onPrepareContent(NodeEntity data, NodeDataCallback cb) {

    }

    @Override
    public void onLoadContent(NodeEntity data, NodeDataCallback cb) {

    }

    @Override
    public void setEnity(NodeEntity mEntity) {
        super.setEnity(mEntity);

        // AppConfig is refreshed before onDataChange queues the rebuild.
        AppConfig.getInstance().refresh();
        onDataChange();
    }

    @Override
    public void onDataArrived(Object data) {

    }

    @Override
    public void notifyThemeChanged() {
        updateBackground();
        // Forces every item to rebind so the items pick up the new theme as well as the
        // background.
        adapter.notifyDataSetChanged();
    }

    public interface ItemFilter {
        boolean accept();
    }

    @Override
    public void onDataChange() {
        // The list swap and the adapter update are queued through UiThreadHelper rather than run
        // inline.
        UiThreadHelper.post(() -> {
            entryList = EntryUtils.buildFirstpageEntries();
            adapter.setEntries(entryList);
        });
    }


    @Override
    public void onForeground() {
        super.onForeground();
        // Passes a null ItemFilter to clear any filter. The cast fixes which setGridListener
        // overload receives the null.
        adapter.setGridListener((ItemFilter) null);

        // Arriving pushes go to onDataArrived, which does nothing here.
        DataPushManager.getInstance().setListener(this);

        AppConfig.getInstance().addListener(this);
        onDataChange();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Stops pushes, but the listener set in onForeground is left in place.
        DataPushManager.getInstance().stop();
    }

    @Override
    public void onRemove() {
        super.onRemove();

        AppConfig.getInstance().removeListener(this);
    }

    @Override
    public void notifyPureStateChanged() {
        // Does the same rebuild as onDataChange.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                entryList = EntryUtils.buildFirstpageEntries();
                adapter.setEntries(entryList);
            }
        });
    }
}
