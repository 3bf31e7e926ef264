/*
 * Hosts the edit grid for the user's selected home-page entries and keeps its height in step with
 * its rows. show builds the rows as an ADD_TITLE header, the visible selected apps and a trailing
 * EMPTY filler, hands them to an EditRecyclerAdapter in a four-column grid, and fades the grid in.
 * insertApp adds apps before the filler and deleteApp removes them by id, while the adapter
 * removes them by toggling; each change recomputes the height and reports it to the registered
 * HeightChangeListener. save writes the adapter's app id order back to EntryManager when it judges
 * it different from the stored selection.
 */
package com.evtanix.android.component.firstpage.entry.edit;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.firstpage.entry.adapter.AppsRecyclerAdapter;
import com.evtanix.android.component.firstpage.entry.adapter.EntryUtils;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntryData;
import unnamed.EntryManager;
import unnamed.StatisticsUtil;

/**
 * 管理应用的界面
 */
public class AppToEditPage extends LinearLayout
        implements AppsRecyclerAdapter.AppEditListener{
    private RecyclerView recyclerView;
    private EditRecyclerAdapter adapter; // 数据源

    /**
     * Rows in display order: index 0 is the title and the last index is the filler, which
     * insertApp relies on.
     */
    private List<EntryUtils.ListItem> entries = new ArrayList<>(); // 数据

    /**
     * Shared with ItemTouchHelperCallback; the touch listener below overwrites its coordinates on
     * every event.
     */
    private Point touchPoint = new Point(); // 触摸点

    private HeightChangeListener heightListener;

    /**
     * Pixel heights of one grid row and of the header, resolved at field initialization and so
     * ready before onFinishInflate.
     */
    private float itemHeight =
            getResources()
                    .getDimensionPixelSize(R.dimen.dp_75);
    private float headerHeight =
            getResources()
                    .getDimensionPixelSize(R.dimen.dp_52);


    public AppToEditPage(Context context) {
        super(context);
    }

    public AppToEditPage(
            Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppToEditPage(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires a child with id edit_rv in the inflated layout; other methods use recyclerView
        // and adapter, so they must not run before inflation finishes.
        recyclerView = (RecyclerView) findViewById(R.id.edit_rv);

        adapter = new EditRecyclerAdapter(getContext(), entries);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full-span rows take all four columns and others take one, giving four apps per
                // grid row.
                return adapter.isFullSpanViewType(position) ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // 拖动的捕捉
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        callback.setTouchPoint(touchPoint);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);

        // 用于提供拖动，删除动画所需要的触摸点
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(
                    View v,
                    MotionEvent event) {
                touchPoint.x = (int) event.getX();
                touchPoint.y = (int) event.getY();
                // Returning false leaves the event unconsumed, so the RecyclerView and
                // ItemTouchHelper still handle it.
                return false;
            }
        });

        // 监听行数的变化
        adapter.setGridListener(new HeightChangeListener() {
            @Override
            public void notifyRvHeightChange(float height) {
                // The height value from the adapter is ignored and the height is recomputed from
                // entries.
                updateRecyclerHeight();
            }
        });
    }

    public void changeTheme() {
        adapter.notifyDataSetChanged();
    }

    public HeightChangeListener getNotifyRvHeightChange() {
        return heightListener;
    }

    public void setNotifyRvHeightChange(HeightChangeListener
                                                heightListener) {
        this.heightListener = heightListener;
    }

    public void releativeNotifyAppItemClick(AppsRecyclerAdapter.AppEditListener listener) {
        adapter.setAppEditListener(listener);
    }

    /**
     * 新增某个具体应用。
     *
     * @param item 该应用对应的Item。
     * @return true if 成功。
     */
    @Override
    public boolean insertApp(EntryUtils.ListItem item) {
        // Refuses when the list already holds more than 10 rows. With the title and filler
        // counted, 11 rows means 9 apps, so at most 9 apps can be reached through this method.
        if (entries != null && entries.size() > 10) {
            StatisticsUtil.sendEvent("error.overtop", true);
            Toast.makeText(getContext(), R.string.entry_apps_edit_max, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (item == null || item.getData() == null) {
            return false;
        }

        EntryData.App app = item.getApp();
        // Only the app is kept: it is rewrapped as selected, which drops group and position fields
        // from the source row.
        EntryUtils.AppItem appItem = new EntryUtils.AppItem(app, true);

        item = new EntryUtils.ListItem(
                item.getType(),
                appItem);
        if (entries == null) {
            entries = new ArrayList<>();
            entries.add(EntryUtils.ListItem.emptyItem());
        }

        // Inserting at size - 1 places the app just before the trailing filler; with 5 rows it
        // goes to index 4 and the filler moves to 5.
        int pos = entries.size();
        entries.add(pos - 1, item);
        adapter.notifyItemInserted(pos - 1);
        updateRecyclerHeight();
        return true;
    }

    // 删除应用
    @Override
    public boolean deleteApp(EntryUtils.ListItem item) {
        if (item == null || entries == null) {
            return false;
        }

        EntryData.App app = item.getApp();
        if (app == null) {
            return false;
        }

        int pos = -1;
        // The first row whose app id matches is removed; rows without an app, such as the title
        // and filler, are skipped.
        for (int i = 0; i < entries.size(); ++i) {
            EntryUtils.ListItem entry = entries.get(i);
            EntryUtils.AppItem entryApp = entry != null ? entry.getAppItem() : null;
            EntryData.App appInfo = entryApp != null ? entryApp.getApp() : null;
            if (appInfo != null && TextUtils.equals(appInfo.getId(),
                    app.getId())) {
                pos = i;
                break;
            }
        }

        if (pos >= 0) {
            entries.remove(pos);
            adapter.notifyItemRemoved(pos);
            updateRecyclerHeight();

            return true;
        }

        return false;
    }

    public void save() {
        // Reads the adapter's rows so order changes from dragging are saved; rows without an app
        // contribute no id.
        List<EntryUtils.ListItem> adapterEntries = adapter.getEntries();
        if (adapterEntries != null) {
            List<String> selected = new ArrayList<>();
            for (EntryUtils.ListItem item : adapterEntries) {
                EntryData.App app = item.getApp();
                if (app != null) {
                    selected.add(app.getId());
                }
            }

            // 判断是否有修改
            boolean equals = true;

            List<String> oldSelected =
                    EntryManager.getInstance().getSelectedIds();
            // Empty new and old selections count as unchanged, and a null or different-size old
            // list counts as changed.
            if (selected.size() == 0 && (oldSelected == null || oldSelected.size() == 0)) {
                equals = true;

            } else if (oldSelected == null || selected.size() != oldSelected.size()) {
                equals = false;
            } else {
                for (int i = 0; i < selected.size(); ++i) {
                    if (selected.get(i) != oldSelected.get(i)) {
                        equals = false;
                        break;
                    }
                }
            }

            if (!equals) {
                EntryManager.getInstance().saveSelectedIds(selected);
            }
        }
    }

    /**
     * 把数据载入
     */
    public void show() {
        // 准备数据
        entries = EntryUtils.buildEditEntries();
        // The title is prepended after the filler was appended, giving title, apps, filler. show
        // also turns on edit mode, resizes and fades in, while reset below only rebuilds and
        // rebinds.
        entries.add(0, EntryUtils.ListItem.addTitleItem());
        adapter.setEditMode(true);
        adapter.setEntries(entries);
        updateRecyclerHeight();
        fadeInRecycler();
    }

    private void fadeInRecycler() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        recyclerView.startAnimation(animation);
    }

    // 动态调整高度
    private void updateRecyclerHeight() {
        // One row is discounted before dividing by four and rounding up; 6 rows give ceil(5 / 4) =
        // 2, so the height is headerHeight + 2 * itemHeight.
        int rows = (int)
                Math.ceil((entries != null ? entries.size() - 1 : 0) / 4.0f);
        int h = (int) (headerHeight + rows * itemHeight);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Layout params are reassigned only when the height changed, but the listener is told the
        // height on every call.
        if (params.height != h) {
            params.height = h;
            recyclerView.setLayoutParams(params);
        }
        if (heightListener != null) {
            heightListener.notifyRvHeightChange(h);
        }
    }

    // 重置
    public void reset() {
        // 准备数据
        entries = EntryUtils.buildEditEntries();
        // Same rows as show, but edit mode, height and animation are left unchanged.
        entries.add(0, EntryUtils.ListItem.addTitleItem());
        adapter.setEntries(entries);
    }

    public interface HeightChangeListener {
        void notifyRvHeightChange(float height);
    }
}
