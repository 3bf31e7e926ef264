/*
 * Horizontal row of index buttons with one selected at a time. initBarButtons inflates one
 * DxjlIndexBarButton per name, tags it with its position and marks the initial button selected.
 * onClick then moves the selection to the tapped position and notifies the
 * OnIndexBarChangeListener. Selected and unselected buttons differ only in text color, and
 * initTheme reapplies those colors to every button.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 水平排列的指标切换按钮
 *
 */
public class HorizontalIndexBarView extends LinearLayout implements View.OnClickListener {

    /**
     * Maps each position to its button. It is null until initBarButtons runs, and initTheme needs
     * it to be set.
     */
    private SparseArray<View> buttons;//所有按钮控件的集合
    private OnIndexBarChangeListener selectListener;//按钮监听器
    private int selectedIndex;//选中的按钮index

    public HorizontalIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalIndexBarView(Context context) {
        super(context);
    }

    public void setOnSelectIndexChangeListener(OnIndexBarChangeListener onSelectIndexChangeListener) {
        this.selectListener = onSelectIndexChangeListener;
    }

    /**
     * 通过指标列表初始化各指标按钮
     *
     * @param indexes     指标名称列表
     * @param selectIndex 初始选中的按钮index
     */
    public void initBarButtons(String[] indexes, int selectIndex) {
        // && binds tighter than ||, so this throws for a null array, or for an empty array with a
        // negative selectIndex. An empty array with selectIndex 0 passes and shows no buttons.
        if (indexes == null || indexes.length <= 0 && selectIndex < 0) {
            throw new IllegalArgumentException(
                    "initBarButtons param is error ");
        }
        // Rebuilding drops any earlier buttons along with their map.
        removeAllViews();
        buttons = new SparseArray<View>();
        int length = indexes.length;
        int itemTextColor = ThemeManager.getColor(getContext(),
                R.color.pankou_dxjl_item_button_color);
        for (int i = 0; i < length; i++) {
            DxjlIndexBarButton dxjlIndexBarButton = (DxjlIndexBarButton) LayoutInflater.from(getContext()).inflate(
                    R.layout.view_dxjl_index_button_view, null);
            dxjlIndexBarButton.setTextAndColor(indexes[i], itemTextColor);
            // onClick reads this position back from the tag.
            dxjlIndexBarButton.setTag(i);
            dxjlIndexBarButton.setOnClickListener(this);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Only the first button gets a 16dp left margin; every button gets 20dp on the right.
            if (i == 0) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
            }
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            addView(dxjlIndexBarButton, layoutParams);
            buttons.put(i, dxjlIndexBarButton);
            // selectIndex is stored without a range check. An index with no button leaves none
            // highlighted, because setButtonSelected ignores missing entries.
            selectedIndex = selectIndex;
        }
        setButtonSelected(selectedIndex, true);
    }


    /**
     * 设置按钮的选中状态
     *
     * @param selectIndex 按钮index
     * @param next        是否选中
     */
    private void setButtonSelected(int selectIndex, boolean next) {
        DxjlIndexBarButton dxjlIndexBarButton = (DxjlIndexBarButton) buttons.get(selectIndex);
        if (dxjlIndexBarButton != null) {
            int indexTextColor = next ? ThemeManager.getColor(getContext(), R.color.dxjl_tab) : ThemeManager.getColor(getContext(), R.color.pankou_dxjl_item_button_color);
            dxjlIndexBarButton.setSelected(next, indexTextColor);
        }
    }

    public void initTheme() {
        for (int i = 0; i < buttons.size(); i++) {
            setButtonSelected(i, i == selectedIndex);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Tapping the selected button does nothing; while no listener is set, taps do not change
        // the selection either.
        if (index != selectedIndex && selectListener != null) {
            setButtonSelected(selectedIndex, false);
            selectedIndex = index;
            setButtonSelected(selectedIndex, true);
            selectListener.onIndexBarChange(selectedIndex);
        }
    }

    public int getCurrentSelectIndex() {
        return selectedIndex;
    }

    public interface OnIndexBarChangeListener {
        void onIndexBarChange(int index);
    }

}
