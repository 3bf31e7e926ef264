/*
 * Header row for a table's scrolling columns that turns header cells into sort controls and
 * narrows some columns to fit their titles. createContentView builds each cell as a
 * DigitalTextView for the "digital" typeface, and otherwise as a bordered or plain
 * SortImageTextView. setHeaderScrollViewListener collects the SortImageTextView children into
 * sortViews, whose order defines the column index. A click moves the tapped view to its next sort
 * mode, clears every other view to -1 and reports the data index (column index plus table data
 * start) to OnItemSortListener. After each measure, columns whose type is 4 are narrowed to the
 * width of their header text.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.widget.SortImageTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColumnWidthUtil;
import unnamed.Dimens;
import unnamed.DimenUtil;
import unnamed.DrawableIds6;
import unnamed.ItemTextData;
import unnamed.ResourceCacheManager;
import unnamed.SkinUtil;
import unnamed.ThemeColors;
import unnamed.WidgetStyleables;

public class TableHeaderScrollableView extends LinearLayoutScrollableView implements View.OnClickListener {
    public int arrowRightIcon;

    public int arrowRightMargin = 0;

    /**
     * The attribute read in the constructor overwrites this initial true, so a header without
     * sortEnable set starts with sorting off.
     */
    public boolean sortEnabled = true;

    public List<SortImageTextView> sortViews;

    public Bitmap arrowBitmap = null;

    public Paint paint;

    public OnItemSortListener onItemSortListener;

    public TableHeaderScrollableView(Context context) {
        this(context, null);
    }

    public TableHeaderScrollableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableHeaderScrollableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetStyleables.TableHeaderScrollableView);
        boolean sortEnable = ta.getBoolean(WidgetStyleables.TableHeaderScrollableView_sortEnable, false);
        int arrowRightIcon = ta.getResourceId(WidgetStyleables.TableHeaderScrollableView_arrowRightIcon, -1);
        int arrowRightMargin = ta.getDimensionPixelSize(WidgetStyleables.TableHeaderScrollableView_arrowRightMargin, -1);
        ta.recycle();
        this.sortEnabled = sortEnable;
        this.paint = new Paint();
        sortViews = new ArrayList<>();

        // -1 is the not-set default for both attributes; it is replaced with the default arrow
        // drawable and a 5dp margin from resources.
        if (arrowRightIcon == -1) {
            this.arrowRightIcon = DrawableIds6.icon_triangle_arrow_right;
        } else {
            this.arrowRightIcon = arrowRightIcon;
        }

        if (arrowRightMargin == -1) {
            this.arrowRightMargin = context.getResources().getDimensionPixelSize(Dimens.default_5dp);
        } else {
            this.arrowRightMargin = arrowRightMargin;
        }
    }

    @Override
    public View createContentView() {
        if ("digital".equals(tableTextTypeface)) {
            return new DigitalTextView(getContext());
        } else {
            SortImageTextView headerTxtView = new SortImageTextView(getContext());
            // Only sort views get the border; the digital view is returned without one.
            if (tableTextColumnLineEnable) {
                headerTxtView.setBorderWidth(getResources().getDimensionPixelSize(Dimens.standard_line_height));
                headerTxtView.setBorderColor(ResourceCacheManager.getInstance().getResourceId(ThemeColors.theme_style_line));
                headerTxtView.setBorderEnable(true);
            }
            return headerTxtView;

        }
    }

    @Override
    public void afterUpdateContentItemView(View contentView, int columnIndex) {
        // Replaces the base behaviour without calling super: sort views get a fixed 12dp size in
        // pixels, and digital views are left untouched.
        if (contentView instanceof SortImageTextView) {
            ((SortImageTextView) contentView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionValue(Dimens.default_12dp));
        }
    }

    public void clearSortModeAll() {
        for (SortImageTextView view : sortViews) {
            view.setSortMode(-1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public final float getDimensionValue(int resId) {
        return DimenUtil.INSTANCE.getDimension(resId);
    }


    /**
     * Returns 1 only for a view already in mode 0; a cleared view (-1), a view in mode 1, or null
     * all give 0, so taps alternate between 0 and 1, starting from 0.
     */
    public int getNextSortMode(SortImageTextView sortImageTextView) {
        int nextSortMode = 0;
        if (sortImageTextView != null && sortImageTextView.getSortMode() == 0) {
            nextSortMode = 1;
        }
        return nextSortMode;
    }

    public boolean isSortEnable() {
        return sortEnabled;
    }

    /**
     * Narrows a column by the space the header text leaves unused in the default column width.
     * With a width of 200 and 120 px of text, rest is 80, spacing is 40, and the column's own
     * width drops by 80. When the text is wider, spacing is negative and nothing changes.
     * columnIndex must be valid for the texts and for any existing width array.
     */
    public final void adjustColumnWidth(int columnIndex) {
        ItemTextData itemTextData = getItemTextData();
        Paint paint = new Paint();
        paint.setTextSize(getTableTextSize());
        float textWidth = paint.measureText(itemTextData.getTexts()[columnIndex]);
        float rest = getTableColumnWidth() - textWidth;
        int spacing = (int) (rest / 2);
        if (spacing < 0) {
            return;
        }
        int[] columnWidths = itemTextData.getColumnWidths();
        int newColumnWidth = getTableColumnWidth(columnIndex) - spacing * 2;
        if (columnWidths == null) {
            // A new width array is built for at least 9 columns, or for every text column.
            int columnCount = Math.max(9, itemTextData.getTexts().length);
            columnWidths = ColumnWidthUtil.buildColumnWidths(newColumnWidth, columnIndex, columnCount);
            itemTextData.setColumnWidths(columnWidths);
        } else {
            columnWidths[columnIndex] = newColumnWidth;
        }
    }

    // Columns of type 4 get their width narrowed to fit the header text
    public final void adjustColumnWidths() {
        if (getItemTextData() != null) {
            int[] allColumnWidth = getItemTextData().getColumnTypes();
            boolean columnWidthChanged = false;
            if (allColumnWidth != null && allColumnWidth.length > 0) {
                for (int i = 0; i < allColumnWidth.length; i++) {
                    if (allColumnWidth[i] == 4) {
                        adjustColumnWidth(i);
                        columnWidthChanged = true;
                    }
                }
                // A single content update after the loop applies every narrowed width at once;
                // with no type-4 column, nothing is updated.
                if (columnWidthChanged) {
                    updateContentItemView();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (sortEnabled && v instanceof SortImageTextView) {
            SortImageTextView sortImageTextView = (SortImageTextView) v;
            int sortMode = getNextSortMode(sortImageTextView);
            int columnIndex = setSortImageTextViewMode(sortImageTextView, sortMode);

            if (onItemSortListener != null) {
                // With a table data start of 2, tapping the first sort view reports data index 2.
                int dataIndex = columnIndex + getTableDataStart();
                onItemSortListener.onItemSort(sortImageTextView, dataIndex, sortMode);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation are wired here; setHeaderScrollViewListener can be
        // called again later and clears the list first, so entries are not duplicated.
        setHeaderScrollViewListener();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustColumnWidths();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setHeaderScrollViewListener() {
        sortViews.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Other child types are skipped, so sortViews indices count only sort views and can
            // differ from child indices.
            if (childView instanceof SortImageTextView) {
                SortImageTextView sortImageTextView = (SortImageTextView) childView;
                sortViews.add(sortImageTextView);
                sortImageTextView.setOnClickListener(this);
                SkinUtil.setSkinAttr(sortImageTextView, "textColor", ThemeColors.gray_999999);
            }
        }
    }

    public void setOnItemSortListener(OnItemSortListener onItemSortListener) {
        this.onItemSortListener = onItemSortListener;
    }

    @Override
    public void setScrollViewTableData(String[] stringArray, int startIndex, int columnWidth, int textColor, int textSize) {
        super.setScrollViewTableData(stringArray, startIndex, columnWidth, textColor, textSize);
    }

    public void setSortEnable(boolean sortEnable) {
        this.sortEnabled = sortEnable;
    }

    /**
     * Sets the given mode on the view, resets every other collected view to -1 and returns the
     * view's index in sortViews. It returns -1 when the view is null or not collected, and then
     * every collected view is reset.
     */
    public int setSortImageTextViewMode(SortImageTextView sortImageTextView, int sortMode) {
        int viewIndex = -1;
        if (sortImageTextView != null) {
            sortImageTextView.setSortMode(sortMode);
        }
        int viewCount = sortViews.size();
        for (int i = 0; i < viewCount; i++) {
            SortImageTextView view = sortViews.get(i);
            if (view == sortImageTextView) {
                viewIndex = i;
            } else {
                view.setSortMode(-1);
            }
        }
        return viewIndex;
    }

    /**
     * Lets a caller set the sort state by data index; with a data start of 3, dataIndex 5 selects
     * sort view 2. Out-of-range indices are ignored, and notify false updates the views without
     * calling the listener.
     */
    public void setSortImageTextViewMode(int dataIndex, int sortMode, boolean notify) {
        int columnIndex = dataIndex - getTableDataStart();
        if (columnIndex >= 0 && columnIndex < sortViews.size()) {
            SortImageTextView sortImageTextView = sortViews.get(columnIndex);
            setSortImageTextViewMode(sortImageTextView, sortMode);
            if (notify) {
                if (onItemSortListener != null) {
                    onItemSortListener.onItemSort(sortImageTextView, dataIndex, sortMode);
                }
            }

        }
    }

    public interface OnItemSortListener {
        /**
         * Both callers pass the data index (column index plus table data start) as the second
         * argument.
         */
        void onItemSort(View sortView, int columnIndex, int sortMode);
    }
}
