/*
 * Renders the two title tabs (new order and my orders) and stores the shared selection state that
 * ConditionOrderContainer reads: position, current frame id and last frame id. After inflation it
 * starts on the new tab with frame 3026. A click on the other tab updates position and colors,
 * then notifies the listener. Setters only store values; colors change through changeTitle,
 * setSelect or setTheme.
 */
package com.evtanix.android.weituo.conditionorder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.TitleTabChangeListener;
import unnamed.DimenUtil;

/**
 * 条件单title中间标题
 */

public class ConditionOrderTitle extends LinearLayout implements
        View.OnClickListener {
    // 条件单中间结构
    private TextView newTitleView;
    private TextView myTitleView;

    // 用于记录条件单二级页面的选中状态
    private int position;
    private int frameId;
    private int lastFrameId;

    private TitleTabChangeListener tabChangeListener;

    // 新条件单
    public static final int CONDITIONORDER_POSITION_NEW = 0;
    // 我的条件单
    public static final int CONDITIONORDER_POSITION_MY = 1;

    public ConditionOrderTitle(Context context) {
        super(context);
    }

    public ConditionOrderTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置选中位置
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 选中位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 选中的条件单二级页面id
     */
    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setLastFrameId(int lastFrameId) {
        this.lastFrameId = lastFrameId;
    }

    public int getLastFrameId() {
        return lastFrameId;
    }

    private void initViews() {
        newTitleView = findViewById(R.id.tv_header_bar_title_new);
        myTitleView = findViewById(R.id.tv_header_bar_title_my);
    }

    /**
     * Last frame equals current frame at start, so the first tab change backgrounds frame 3026.
     */
    private void resetToDefault() {
        position = CONDITIONORDER_POSITION_NEW;
        frameId = 3026;
        lastFrameId = frameId;
    }

    /**
     * Recolors, then reapplies the text sizes and the right margin of the new tab. Callable again
     * on each theme change.
     */
    public void setTheme() {
        updateTitleColors();

        myTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE
                .getPixelSize(R.dimen.weituo_font_size_largest));
        newTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE
                .getPixelSize(R.dimen.weituo_font_size_largest));

        LayoutParams lp = (LayoutParams) newTitleView.getLayoutParams();
        lp.rightMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_30);
        newTitleView.setLayoutParams(lp);
    }

    /**
     * The selected tab takes kaiping_bg_color from resources and the other takes the themed
     * unselected color. A position outside 0 and 1 leaves both colors as they were.
     */
    private void updateTitleColors() {
        switch (position) {
            case CONDITIONORDER_POSITION_NEW:
                newTitleView.setTextColor(getResources()
                        .getColor(R.color.kaiping_bg_color));
                myTitleView
                        .setTextColor(ThemeManager
                                .getColor(getContext(),
                                        R.color.stock_price_prewarning_unselected_color));
                break;
            case CONDITIONORDER_POSITION_MY:
                newTitleView
                        .setTextColor(ThemeManager
                                .getColor(getContext(),
                                        R.color.stock_price_prewarning_unselected_color));
                myTitleView.setTextColor(getResources().getColor(
                        R.color.kaiping_bg_color));
                break;
            default:
                break;
        }
    }

    /**
     * 改变标题状态
     */
    public void changeTitle(int position) {
        // Repeating the current position does nothing, which avoids redundant recoloring when the
        // pager reports the tab already selected.
        if (position == this.position) {
            return;
        }

        this.position = position;
        updateTitleColors();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        resetToDefault();
        initEvent();
    }

    /**
     * Also called by the container after removeEvent. Setting the same listener twice is harmless.
     */
    public void initEvent() {
        newTitleView.setOnClickListener(this);
        myTitleView.setOnClickListener(this);
    }

    public void removeEvent() {
        newTitleView.setOnClickListener(null);
        myTitleView.setOnClickListener(null);
    }

    public void setOnTitleTabChangeListener(TitleTabChangeListener listener) {
        tabChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // An unknown view id gives -1, which differs from any tab position. The listener is then
        // notified with -1.
        int position = -1;
        switch (v.getId()) {
            case R.id.tv_header_bar_title_new:
                position = CONDITIONORDER_POSITION_NEW;
                break;
            case R.id.tv_header_bar_title_my:
                position = CONDITIONORDER_POSITION_MY;
                break;
            default:
                break;
        }

        if (position != this.position) {
            this.position = position;
            updateTitleColors();
            if (tabChangeListener != null) {
                tabChangeListener.onTitileTabChanged(this.position);
            }
        }
    }

    /**
     * 进入二级页面cbas点对象
     */
    public static String getCBASObj(int position) {
        String obj = "";
        switch (position) {
            case CONDITIONORDER_POSITION_MY:
                obj = ".my";
                break;
            case CONDITIONORDER_POSITION_NEW:
                obj = ".tiaojian";
                break;
            default:
                break;
        }
        return obj;
    }

    /**
     * 设置选中二级页面
     */
    public void setSelect(int position) {
        // Unlike changeTitle, this runs setTheme even when the position is unchanged.
        this.position = position;
        setTheme();
    }
}
