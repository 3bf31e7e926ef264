/*
 * Three-segment title bar for the holdings page. Clicking a segment reads its index from the
 * view's tag and tells the TabContentView whether this is a change or a repeat click. On a change
 * it also informs the TitleChangeListener, then repaints so only the clicked segment looks
 * selected. selectedIndex is shared between onClick and setSelectedItemColor, and is the value
 * each click compares against. The lifecycle methods forward numeric event codes to the tab
 * content, and do nothing until setTabClickListener has supplied one.
 */
package com.evtanix.android.weituo.rzrq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.TabContentView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.TabEventListener;
import unnamed.ThemeUtils;

/**
 * 融债融券持仓页面 头部
 * 功能：点击结果回调；点击背景色跟随变化；
 */
public class RzrqChiCangTitleView extends RelativeLayout implements View.OnClickListener {
    /**
     * Segment indices: by the id switch in onClick, 0 is the credit button, 1 is btn_rzfz and 2 is
     * btn_rqfz.
     */
    public static final int RZRQ_TITLE_INDEX_ZERO = 0;
    public static final int RZRQ_TITLE_INDEX_ONE = 1;
    public static final int RZRQ_TITLE_INDEX_TWO = 2;
    private TextView creditButton;
    private TextView rzButton;
    private TextView rqButton;
    private TabContentView tabContent;
    private TabEventListener tabChangeListener;
    private TitleChangeListener titleChangeListener;
    /**
     * Last index passed to setSelectedItemColor. It starts at 0, so the first segment is treated
     * as selected before any click.
     */
    private int selectedIndex = RZRQ_TITLE_INDEX_ZERO;

    public RzrqChiCangTitleView(Context context) {
        super(context);
    }

    public RzrqChiCangTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void onForeground() {
        if (tabContent != null) {
            tabContent.dispatchEvent(2);
        }
    }

    /**
     * The layout must contain all three button ids. Each button routes its clicks to this view's
     * onClick.
     */
    private void initViews() {
        creditButton = findViewById(R.id.btn_creit);
        creditButton.setOnClickListener(this);
        rzButton = findViewById(R.id.btn_rzfz);
        rzButton.setOnClickListener(this);
        rqButton = findViewById(R.id.btn_rqfz);
        rqButton.setOnClickListener(this);
    }

    /**
     * Resets the labels and divider colours, then repaints the current selection so the highlight
     * survives a theme refresh.
     */
    public void initTheme() {
        final int dividerColor = ThemeManager.getColor(getContext(), R.color.input_key_bg_color);
        creditButton.setText(getResources().getString(R.string.rzrq_title_credit_chicang));
        rzButton.setText(getResources().getString(R.string.rzrq_title_rzfz));
        rqButton.setText(getResources().getString(R.string.rzrq_title_rqfz));
        findViewById(R.id.divider_left).setBackgroundColor(dividerColor);
        findViewById(R.id.divider_right).setBackgroundColor(dividerColor);
        setSelectedItemColor(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        // 点击回调
        final int index = Integer.valueOf((String) v.getTag());
        // The old index is captured before the repaint below overwrites selectedIndex, so
        // listeners receive the old and new indices.
        final int currentIndex = selectedIndex;
        // Without a tab listener neither callback fires, yet the highlight below still moves.
        if (tabChangeListener != null) {
            // Example: selected 0 and tag "2" gives onTabChange(this, 0, 2) and onTitleChange(2).
            // Clicking the same button again then gives onTabClick(this, 2).
            if (currentIndex != index) {
                tabChangeListener.onTabChange(this, currentIndex, index);
                if (titleChangeListener != null) {
                    titleChangeListener.onTitleChange(index);
                }
            } else {
                tabChangeListener.onTabClick(this, index);
            }
        }
        // 背景色跟随变化
        switch (v.getId()) {
            case R.id.btn_creit:
                setSelectedItemColor(RZRQ_TITLE_INDEX_ZERO);
                break;
            case R.id.btn_rqfz:
                setSelectedItemColor(RZRQ_TITLE_INDEX_TWO);
                break;
            case R.id.btn_rzfz:
                setSelectedItemColor(RZRQ_TITLE_INDEX_ONE);
                break;
        }
    }

    /**
     * Stores any index. Values outside 0–2 match no case, so nothing is repainted. For 0–2,
     * exactly one button gets its selected drawable and gray_333333 text, and the other two get
     * normal drawables and gray_666666_new.
     */
    public void setSelectedItemColor(int index) {
        selectedIndex = index;
        switch (index) {
            case RZRQ_TITLE_INDEX_ZERO:
                creditButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_left_selected_bg));
                creditButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_333333));
                rzButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_middle_bg));
                rzButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666_new));
                rqButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_right_bg));
                rqButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666_new));
                break;
            case RZRQ_TITLE_INDEX_ONE:
                creditButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_left_bg));
                creditButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666_new));
                rzButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_middle_selected_bg));
                rzButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_333333));
                rqButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_right_bg));
                rqButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666_new));
                break;
            case RZRQ_TITLE_INDEX_TWO:
                creditButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_left_bg));
                creditButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666_new));
                rzButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_middle_bg));
                rzButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666_new));
                rqButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.rzrq_chicang_title_layout_right_selected_bg));
                rqButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_333333));
                break;
        }
    }

    public void setTitleChangeListener(TitleChangeListener l) {
        titleChangeListener = l;
    }

    /**
     * One TabContentView serves both as the target of lifecycle events and as the tab-change
     * listener.
     */
    public void setTabClickListener(TabContentView tabContentView) {
        tabContent = tabContentView;
        tabChangeListener = tabContentView;
    }

    public void onBackground() {
        if (tabContent != null) {
            tabContent.dispatchEvent(1);
        }
    }

    /**
     * Sends event code 3 and then clears the tab content. The reference is kept afterwards.
     */
    public void onRemove() {
        if (tabContent != null) {
            tabContent.dispatchEvent(3);
            tabContent.clearAll();
        }
    }

    public void onActivity() {
        if (tabContent != null) {
            tabContent.dispatchEvent(9);
        }
    }

    public void requestPageData() {
        if (tabContent != null) {
            tabContent.dispatchEvent(6);
        }
    }

    /**
     * Called only when a click changes the index, and only when a tab listener is also set.
     */
    public interface TitleChangeListener {
        void onTitleChange(int index);
    }
}
