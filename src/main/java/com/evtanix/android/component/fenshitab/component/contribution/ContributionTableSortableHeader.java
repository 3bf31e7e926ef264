/*
 * Draws a header with a name/code label and three column titles, each with a sort arrow, and turns
 * taps on the column areas into sort requests for a SortListener. The header does not change its
 * own arrows on a tap. The listener decides the order and calls setSortIndexAndOrder, which moves
 * the arrow to the chosen column. Columns listed by setUnSortableIndex hide their arrow in
 * setHeadNames and ignore taps.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class ContributionTableSortableHeader extends LinearLayout implements View.OnClickListener {

    public interface SortListener {
        void onSortRequested(int index, boolean descending);
    }

    private TextView stockNameCodeView;

    /**
     * Indexed 0 to 2, matching the column indexes passed to the listener.
     */
    private TextView[] sortIndexViews = new TextView[3];

    private ImageView[] sortImageViews = new ImageView[3];

    /**
     * The column showing the active arrow. It starts at column 0, ascending, until
     * setSortIndexAndOrder is called.
     */
    private int sortIndex;

    private boolean sortDescending;

    private SortListener actionListener;

    private int[] unSortableIndexes;

    public ContributionTableSortableHeader(Context context) {
        super(context);
    }

    public ContributionTableSortableHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContributionTableSortableHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stockNameCodeView = findViewById(R.id.stock_name_code);
        sortIndexViews[0] = findViewById(R.id.sort_index_first);
        sortIndexViews[1] = findViewById(R.id.sort_index_second);
        sortIndexViews[2] = findViewById(R.id.sort_index_third);
        sortImageViews[0] = findViewById(R.id.sort_image_first);
        sortImageViews[1] = findViewById(R.id.sort_image_second);
        sortImageViews[2] = findViewById(R.id.sort_image_third);
        LinearLayout indexFirst = findViewById(R.id.index_first_layout);
        LinearLayout indexSecond = findViewById(R.id.index_second_layout);
        LinearLayout indexThird = findViewById(R.id.index_third_layout);
        indexFirst.setOnClickListener(this);
        indexSecond.setOnClickListener(this);
        indexThird.setOnClickListener(this);
    }

    public void initTheme() {
        Context context = getContext();
        if (context != null) {
            stockNameCodeView.setTextColor(ThemeManager.getColor(context, R.color.color_999999_8e8e8e));
            sortIndexViews[0].setTextColor(ThemeManager.getColor(context, R.color.color_999999_8e8e8e));
            sortIndexViews[1].setTextColor(ThemeManager.getColor(context, R.color.color_999999_8e8e8e));
            sortIndexViews[2].setTextColor(ThemeManager.getColor(context, R.color.color_999999_8e8e8e));
            setHeadersTheme();
        }
    }

    /**
     * Resets every arrow except the active column's to sort_none and redraws the active arrow for
     * the current order, so a theme change picks up the themed drawables.
     */
    public void setHeadersTheme() {
        for (int i = 0; i < 3; i++) {
            if (i != sortIndex) {
                sortImageViews[i].setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sort_none));
            } else {
                setSortIndexAndOrder(sortIndex, sortDescending);
            }
        }
    }

    /**
     * Ignores any array that does not hold exactly three names. It reads unSortableIndexes, so
     * setUnSortableIndex must be called first for arrows to be hidden.
     */
    public void setHeadNames(String[] names) {
        if (names != null && names.length == 3) {
            for (int i = 0; i < 3; i++) {
                sortIndexViews[i].setText(names[i]);
                if (isUnSortable(i)) {
                    sortImageViews[i].setVisibility(View.GONE);
                } else {
                    sortImageViews[i].setVisibility(View.VISIBLE);
                    sortImageViews[i].setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sort_none));
                }
            }
        }
    }

    /**
     * Out-of-range indexes are ignored. The previous column's arrow is reset before the new one is
     * drawn, so only one column shows a direction.
     */
    public void setSortIndexAndOrder(int sortIndex, boolean sortDescending) {
        if ((sortIndex >= 0) && (sortIndex < 3)) {
            if (this.sortIndex != sortIndex) {
                sortImageViews[this.sortIndex].setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sort_none));
                this.sortIndex = sortIndex;
            }
            sortImageViews[sortIndex].setImageResource(ThemeManager.getDrawableRes(getContext(), sortDescending
                    ? R.drawable.sort_down_qihuo : R.drawable.sort_up_qihuo));
            this.sortDescending = sortDescending;
        }
    }

    public void setUnSortableIndex(int[] unSortableIndexes) {
        this.unSortableIndexes = unSortableIndexes;
    }

    public void setTableHeaderActionProxy(SortListener actionProxy) {
        this.actionListener = actionProxy;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A view matching none of the three layouts is treated as column 0.
        int index = 0;
        switch (id) {
            case R.id.index_first_layout:
                break;
            case R.id.index_second_layout:
                index = 1;
                break;
            case R.id.index_third_layout:
                index = 2;
                break;
        }
        if (!isUnSortable(index)) {
            onHeaderClicked(index);
        }
    }

    /**
     * A null list means every column is sortable.
     */
    private boolean isUnSortable(int index) {
        boolean isUnSortable = false;
        if (unSortableIndexes != null) {
            for (int i : unSortableIndexes) {
                if (i == index) {
                    return true;
                }
            }
        }
        return isUnSortable;
    }

    /**
     * Requests descending for a newly chosen column and toggles the order on the active one. For
     * example, with column 1 descending, tapping 1 asks for ascending and tapping 2 asks for
     * descending.
     */
    private void onHeaderClicked(int index) {
        if (actionListener != null) {
            actionListener.onSortRequested(index, index != sortIndex || !sortDescending);
        }
    }
}
