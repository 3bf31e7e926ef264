/*
 * A horizontal RecyclerView that shows a row of equal-width text tabs and marks one with a colored
 * text and an underline drawable. init builds the adapter and layout manager, then waits for two
 * global layouts: the first attaches the adapter once the view has a width, and the second marks
 * defaultPosition once the item views exist. A tap on an item goes through setSelectCount to
 * selectTab. selectTab recolors every attached child and reports the position to the listener only
 * when it differs from the last one reported.
 */
package com.evtanix.android.component.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableFactory;
import unnamed.ThemeUtils;

public class TabView extends RecyclerView {

    /**
     * Callback for tab taps; index is the adapter position that was bound to the tapped item.
     */
    public interface OnTabChangeListener {
        void onSelected(int index);
    }

    /**
     * Last position passed to the listener, -1 until the first report. It changes only while a
     * listener is set, so taps made with no listener leave it at -1.
     */
    private int selectedPosition = -1;
    /**
     * Tab marked after the second layout pass in init, so setDefaultSelectedPosition must be
     * called before that pass runs. Marking this tab does not call the listener.
     */
    private int defaultPosition = 1;
    private TabAdapter adapter;
    private Drawable indicatorDrawable;
    private OnTabChangeListener tabChangeListener;

    public TabView(@NonNull Context context) {
        super(context);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(List<String> titles) {
        adapter = new TabAdapter(titles, getContext());
        //设置先不显示滑块，待layout后再显示
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
        //设置滑块颜色
        initTheme();
        //第一次监听实现控件绘制完成
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Attaching the adapter only here means createItemView sees the real parent width;
                // before the first layout getWidth() returns 0 and every item would get width 0.
                setAdapter(adapter);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //第二次监听实现bindViewHolder执行完成
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so later layouts, such as scrolling or a relayout, do not
                        // reset the marked tab back to defaultPosition.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        updateTabViews(defaultPosition);
                    }
                });
            }
        });
    }

    /**
     * Copies each string unchanged into a new list and passes it to init; the array must be
     * non-null.
     */
    public void initById(String[] titleIds) {
        List<String> titles = new ArrayList<>(titleIds.length);
        for (String titleId : titleIds) {
            titles.add(titleId);
        }
        init(titles);
    }

    /**
     * Maps 0 to the selected color and 1 to the unselected color; any other state returns 0.
     */
    private int colorForState(int state) {
        int color = 0;
        switch (state) {
            case 0:
                color = ThemeUtils.getColor(getContext(), R.color.red_E93030);
                break;
            case 1:
                color = ThemeUtils.getColor(getContext(), R.color.gray_666666);
                break;
        }
        return color;
    }

    public void initTheme() {
        //设置背景颜色
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        if (indicatorDrawable != null) {
            indicatorDrawable = null;
        }
        // Rebuilt on each call so a theme change picks up the current selected color; tabs keep
        // the old drawable until updateTabViews runs again.
        indicatorDrawable = DrawableFactory.createSolidDrawable(colorForState(0), 0, 0, 0);
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_2);
        // setCompoundDrawables draws a drawable at its own bounds, so the underline has to be
        // sized here: dp_70 wide by dp_2 high.
        indicatorDrawable.setBounds(0, 0, width, height);
    }

    public void setDefaultSelectedPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    public void setSelectCount(int i) {
        selectTab(i);
    }

    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    private void selectTab(int position) {
        updateTabViews(position);
        notifySelected(position);
    }

    private void updateTabViews(int position) {
        // Walks only attached children and treats child index j as the tab position. For example,
        // with 4 tabs on screen, position 2 makes the third child red with the underline and the
        // other three gray with none.
        for (int j = 0; j < getChildCount(); j++) {
            ViewGroup rootView = (ViewGroup) getChildAt(j);
            TextView tabName = rootView.findViewById(R.id.tab_name);
            if (position == j) {
                tabName.setTextColor(colorForState(0));
                tabName.setCompoundDrawables(null, null, null, indicatorDrawable);
            } else {
                tabName.setTextColor(colorForState(1));
                tabName.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private void notifySelected(int position) {
        // Repeated selections are dropped: tapping tab 2 twice calls onSelected(2) only once.
        if (tabChangeListener != null && selectedPosition != position) {
            tabChangeListener.onSelected(position);
            selectedPosition = position;
        }
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        TextView tabName;

        private TabViewHolder(@NonNull View itemView) {
            super(itemView);
            tabName = itemView.findViewById(R.id.tab_name);
        }
    }

    public class TabAdapter extends Adapter {
        private List<String> items;
        private Context context;

        private TabAdapter(List<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @NonNull
        public TabViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.component_tab_item, parent, false);
            // Each tab gets an equal share of the parent width, e.g. 720 px over 4 titles gives
            // 180 px per tab. An empty list makes getItemCount 0, so this division never runs with
            // size 0.
            view.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() / items.size(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindItem((TabViewHolder) holder, position);
        }

        public void bindItem(@NonNull TabViewHolder holder, int position) {
            holder.tabName.setText(items.get(position));
            // The listener captures the bound position and reaches the TabView through the item's
            // parent, which is this RecyclerView while the item is attached.
            holder.itemView.setOnClickListener(v -> {
                ((TabView) v.getParent()).setSelectCount(position);
            });
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }
}
