/*
 * Renders every item of a ListAdapter as a direct child of a vertical DividerLinearLayout, so the
 * whole list is laid out at once, with no scrolling or recycling. setAdapter registers a
 * DataChangeObserver. Its onChanged strips the header and footer views, resizes the childViews
 * cache to the adapter count and calls attachChildren. attachChildren re-adds the headers,
 * refreshes each adapter view through refreshChild, then re-adds the footers. Child order is
 * headers, then adapter views, then footers, so adapter position p sits at child index headerCount
 * + p. The public add and remove methods throw, and the class itself changes children through the
 * in-layout variants.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;

import com.evtanix.plat.kaihu.view.divider.DividerLinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ViewUtils;

/**
 * 将列表数据放入{@link DividerLinearLayout}中呈现的控件
 */
public class ExpandListView extends DividerLinearLayout {

    /**
     * These views go before and after the adapter views on each attachChildren. onChanged detaches
     * them first, so adapter views start at child index 0 while the cache is trimmed.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    private ListAdapter adapter;
    private ItemClickListener itemClickListener;

    /**
     * Holds the view the adapter last returned for each position, and passes it back as
     * convertView. After each onChanged its length equals adapter.getCount().
     */
    private View childViews[];
    private DataChangeObserver dataObserver;

    /**
     * Holds the AbsListView listSelector drawable, not the separator. refreshChild sets it as the
     * background of enabled items, and only a StateListDrawable is kept.
     */
    private Drawable divider = null;

    /**
     * Resolved once, when the class is initialised, and shared by every instance.
     */
    private static final StyleableIds styleableIds = new StyleableIds();

    public ExpandListView(Context context) {
        this(context, null);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads the listSelector attribute through the AbsListView styleable into the field named
        // divider.
        TypedArray absArray = context.obtainStyledAttributes(attrs, styleableIds.absListViewStyleable);
        divider = absArray.getDrawable(styleableIds.listSelectorAttr);
        absArray.recycle();

        TypedArray listArray = context.obtainStyledAttributes(attrs, styleableIds.listViewStyleable);
        // This local shadows the field: it is the ListView separator drawable handed to
        // setDividerDrawable, while the field keeps the selector.
        Drawable divider = listArray.getDrawable(styleableIds.dividerAttr);
        // Defaults to 0 px when the attribute is absent.
        int dividerHeight = listArray.getDimensionPixelSize(styleableIds.dividerHeightAttr, 0);
        listArray.recycle();
        // A selector that is not a StateListDrawable, such as a plain color, is dropped, so items
        // keep their own backgrounds.
        if (!(this.divider instanceof StateListDrawable)) {
            this.divider = null;
        }

        setOrientation(LinearLayout.VERTICAL);
        // Separators are drawn only between children, not before the first or after the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerInset(dividerHeight);
        setDividerDrawable(divider);

    }

    /**
     * Passing null only unregisters the old adapter; the current children and the cache are left
     * as they are.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            if (dataObserver == null) dataObserver = new DataChangeObserver();

            // Only one view type is allowed because each position caches a single view and hands
            // it back as convertView, whatever its type.
            if (adapter.getViewTypeCount() != 1)
                throw new IllegalArgumentException("Can't have a viewTypeCount != 1 in ExpandListView");

            adapter.registerDataSetObserver(dataObserver);

            // The cache is sized to the new count before onChanged runs, so onChanged skips its
            // resize branch and every slot starts null. The new adapter therefore creates fresh
            // views.
            childViews = new View[adapter.getCount()];

            // Clears the old adapter's views without going through the removeAllViews override,
            // which throws.
            removeAllViewsInLayout();
            dataObserver.onChanged();
        }
    }

    /**
     * True only while super.onLayout runs; requestLayout checks it to drop requests made during
     * that pass.
     */
    private boolean inLayout;

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        super.onLayout(changed, l, t, r, b);
        inLayout = false;
    }

    /**
     * 将header view，child view，footer view附加到本控件上
     */
    private void attachChildren() {

        // Headers take indexes 0 to headerCount-1 and keep their own LinearLayout params when set.
        for (int i = 0; i < getHeaderCount(); i++) {
            View view = headerViews.get(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            addViewInLayout(view, i, lp, false);
        }

        // Positions whose cached view comes back unchanged stay where they are. Only new or
        // replaced views are inserted, at headerCount + position.
        for (int i = 0; i < childViews.length; i++) {
            refreshChild(i);
        }

        for (int i = 0; i < getFooterCount(); i++) {
            View view = footerViews.get(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // Footers follow the adapter views. For example, with 2 headers and 3 items the first
            // footer goes to index 5.
            addViewInLayout(view, getHeaderCount() + i + childViews.length, lp, false);
        }

        // Requests one layout and redraw after all children are placed, because addViewInLayout
        // does neither on this parent.
        requestLayout();
        invalidate();
    }

    private void refreshChild(final int position) {
        // The adapter may return the cached view updated, or a different view.
        View view = adapter.getView(position, childViews[position], this);
        if (view == null)
            throw new IllegalArgumentException("The adapter of ExpandListView must be not return a view not null!");

        // 当view需要改变时
        if (childViews[position] != view) {

            // remove old view
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // The stale view is removed before the new one is inserted, so the new view lands
            // exactly at headerCount + position.
            if (childViews[position] != null) {
                removeViewInLayout(childViews[position]);
            }
            addViewInLayout(view, headerViews.size() + position, lp, false);
            childViews[position] = view;
        }

        // An item is clickable only when both this view and the adapter position are enabled. The
        // handler checks both again at click time, since either can change after attach.
        if (isEnabled() && adapter.isEnabled(position)) {
            view.setEnabled(true);
            // Each enabled item receives the same selector drawable instance.
            if (divider != null) view.setBackgroundDrawable(divider);
            ViewUtils.setClickListener(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && isEnabled() && adapter.isEnabled(position)) {
                        // The id is read from adapter.getItemId at click time, so it reflects the
                        // adapter's current data for that position.
                        itemClickListener.onItemClick(ExpandListView.this, view, position, adapter.getItemId(position));
                    }
                }
            });
        } else {
            view.setEnabled(false);
        }
    }

    /**
     * Returns null when there is no adapter or the position is negative; any other position goes
     * straight to the adapter.
     */
    public Object getItem(int position) {
        return adapter != null && position >= 0 ? adapter.getItem(position) : null;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 不可在{@link ExpandListView}中调用，在外部调用时抛出{@link UnsupportedOperationException}异常
     */
    @Override
    public void addView(View child) {
        // These overrides guard only the public API. The class itself uses addViewInLayout and
        // removeViewInLayout, which they don't intercept.
        throw new UnsupportedOperationException("addView(View) is not supported in ExpandListView");
    }

    /**
     * 不可在{@link ExpandListView}中调用，外部调用时抛出{@link UnsupportedOperationException}异常
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("addView(View, LayoutParams) is not supported in ExpandListView");
    }

    /**
     * 不可在{@link ExpandListView}中调用，在外部调用时抛出{@link UnsupportedOperationException}异常
     */
    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException("addView(View, int) is not supported in ExpandListView");
    }

    /**
     * 不可在{@link ExpandListView}中调用，在外部调用时抛出{@link UnsupportedOperationException}异常
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("addView(View, int, LayoutParams) is not supported in ExpandListView");
    }

    /**
     * 不可在{@link ExpandListView}中调用，在外部调用时抛出{@link UnsupportedOperationException}异常
     */
    @Override
    public void removeAllViews() {
        throw new UnsupportedOperationException("removeAllViews() is not supported in ExpandListView");
    }

    /**
     * 不可在{@link ExpandListView}中调用，在外部调用时抛出{@link UnsupportedOperationException}异常
     */
    @Override
    public void removeView(View view) {
        throw new UnsupportedOperationException("removeView(View) is not supported in ExpandListView");
    }

    /**
     * 不可在{@link ExpandListView}中调用，在外部调用时抛出{@link UnsupportedOperationException}异常
     */
    @Override
    public void removeViewAt(int index) {
        throw new UnsupportedOperationException("removeViewAt(int) is not supported in ExpandListView");
    }

    /**
     * 布局过程中忽略重新布局的请求
     */
    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    /**
     * 本类不提供该方法支持，外部调用抛出{@link RuntimeException}异常
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        throw new RuntimeException("Don't call setOnClickListener for an ExpandListView. " +
                "You probably want setOnItemClickListener instead");
    }

    /**
     * 本类不提供该方法支持，外部调用抛出{@link RuntimeException}异常
     */
    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        throw new RuntimeException("Don't call setOnLongClickListener for an ExpandListView. ");
    }

    /**
     * 监听{@link ListAdapter}的数据变化
     */
    class DataChangeObserver extends DataSetObserver {

        private DataChangeObserver() {
        }

        /**
         * Runs directly from setAdapter and whenever the adapter notifies a data change. It
         * updates the existing views in place rather than rebuilding them all.
         */
        @Override
        public void onChanged() {

            // 移除掉原有的Header和Footer
            for (View view : headerViews) {
                // With the headers gone, the adapter views occupy child indexes 0 to oldLength-1,
                // which removeViewsInLayout below relies on.
                removeViewInLayout(view);
            }
            for (View view : footerViews) {
                removeViewInLayout(view);
            }

            // 对原有child view数组处理，适应新数据
            int count = adapter.getCount(), oldLength = childViews.length;
            // Shrinking from 5 cached views to 3 items removes child indexes 3 and 4 and truncates
            // the array to 3. Growing copies the old views and leaves the new slots null for
            // refreshChild to fill.
            if (count < oldLength) {
                removeViewsInLayout(count, oldLength - count);
                childViews = Arrays.copyOfRange(childViews, 0, count);
            } else if (count > oldLength) {
                View[] childViews2 = new View[count];
                System.arraycopy(childViews, 0, childViews2, 0, oldLength);
                childViews = childViews2;
            }

            // 附加视图
            attachChildren();
        }
    }

    /**
     * {@link ExpandListView}的item的点击事件监听器
     */
    public interface ItemClickListener {
        /**
         * item被点击时回调
         *
         * @param parent   {@link ExpandListView}
         * @param view     被点击的view
         * @param position 被点击view所在adapter中的index
         * @param id       被点击view在adapter中的id
         */
        void onItemClick(ExpandListView parent, View view, int position, long id);
    }

    /**
     * Reads ListView and AbsListView attribute ids from the platform's internal styleable class by
     * reflection; on any failure the fields fall back to the public attribute ids and the exception
     * is printed.
     */
    static class StyleableIds {
        /**
         * The int arrays are passed to obtainStyledAttributes. The int fields are indexes into
         * those arrays, not attribute ids.
         */
        int[] absListViewStyleable;
        int[] listViewStyleable;
        int listSelectorAttr;
        int dividerAttr;
        int dividerHeightAttr;

        StyleableIds() {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$styleable");
                Field field = clazz.getDeclaredField("ListView");
                field.setAccessible(true);
                listViewStyleable = (int[]) field.get(null);
                field = clazz.getDeclaredField("ListView_divider");
                field.setAccessible(true);
                dividerAttr = field.getInt(null);
                field = clazz.getDeclaredField("ListView_dividerHeight");
                field.setAccessible(true);
                dividerHeightAttr = field.getInt(null);
                field = clazz.getDeclaredField("AbsListView");
                field.setAccessible(true);
                absListViewStyleable = (int[]) field.get(null);
                field = clazz.getDeclaredField("AbsListView_listSelector");
                field.setAccessible(true);
                listSelectorAttr = field.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
                // In this fallback, array index 0 is divider and index 1 is dividerHeight,
                // matching dividerAttr 0 and dividerHeightAttr 1.
                listViewStyleable = new int[]{android.R.attr.divider, android.R.attr.dividerHeight};
                dividerAttr = 0;
                dividerHeightAttr = 1;
                absListViewStyleable = new int[]{android.R.attr.listSelector};
                listSelectorAttr = 0;
            }
        }
    }
}
