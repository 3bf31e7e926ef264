/*
 * Draws a three-entry tab bar, tracks the selected and previous index, and reports clicks on a
 * different tab to a single TabChangedListener. A click updates text colours and indices through
 * resetSelected before the listener runs, so the listener can read getmCurIndex and getmLastIndex
 * as the new and previous tabs. setIndexInvisible hides one tab at a time or restores all of them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.DisplayConfig;

public class LandPopTabbar extends LinearLayout implements View.OnClickListener {
    /**
     * Tab indices; LandPopTabContainer uses them as keys for its cached views and components.
     */
    public static final int TAB_INDEX_HANGQING = 0;
    public static final int TAB_INDEX_BANKUAI = 1;
    public static final int TAB_INDEX_ZIJIN = 2;
    private View layoutHangqing, layoutBankuai, layoutZijin;
    private TextView textHangqing, textBankuai, textZijin;
    private View lineHangqing, lineBankuai, lineZijin;
    private int colorSelected, colorUnselected;
    /**
     * Both start at 0, and resetSelected(0) in initView keeps them at 0, so the first change
     * reports lastIndex 0.
     */
    private int curIndex = 0, lastIndex = 0;
    /**
     * Only one listener is held; setting another replaces it.
     */
    TabChangedListener tabChangedListener;

    public LandPopTabbar(Context context) {
        super(context);
        initView();
    }

    public LandPopTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LandPopTabbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The layout must be inflated before the lookups below, and initTheme must load the
        // colours before resetSelected applies them.
        LayoutInflater.from(getContext()).inflate(R.layout.land_pop_tabbar, this);

        textHangqing = (TextView) findViewById(R.id.fenshi_land_pop_hangqing);
        textBankuai = (TextView) findViewById(R.id.fenshi_land_pop_bankuai);
        textZijin = (TextView) findViewById(R.id.fenshi_land_pop_zijin);
        lineHangqing = findViewById(R.id.fenshi_land_pop_hangqing_line);
        lineBankuai = findViewById(R.id.fenshi_land_pop_bankuai_line);
        lineZijin = findViewById(R.id.fenshi_land_pop_zijin_line);
        layoutHangqing = findViewById(R.id.fenshi_land_pop_hangqing_ll);
        layoutBankuai = findViewById(R.id.fenshi_land_pop_bankuai_ll);
        layoutZijin = findViewById(R.id.fenshi_land_pop_zijin_ll);
        layoutHangqing.setOnClickListener(this);
        layoutBankuai.setOnClickListener(this);
        layoutZijin.setOnClickListener(this);

        initTheme();
        resetSelected(curIndex);
    }

    /**
     * 初始化控件主题
     */
    public void initTheme() {
        // Loads both colours from the theme and resets the text to the tab-0 look whatever
        // curIndex is; every underline view gets colorUnselected.
        colorSelected = ThemeManager.getColor(getContext(), R.color.fenshi_pop_text);
        colorUnselected = ThemeManager.getColor(getContext(), R.color.fenshi_land_root_text_sec);
        textHangqing.setTextColor(colorUnselected);
        textBankuai.setTextColor(colorSelected);
        textZijin.setTextColor(colorSelected);
        applyTabLayoutParams();
        lineHangqing.setBackgroundColor(colorUnselected);
        lineBankuai.setBackgroundColor(colorUnselected);
        lineZijin.setBackgroundColor(colorUnselected);
    }

    /**
     * 设置导航栏Layout params
     */
    private void applyTabLayoutParams() {
        // Both branches give each tab text full height, wrap-content width and no left margin; ps
        // style also sets the text size in pixels from a dimension.
        LinearLayout.LayoutParams layoutParams;
        if(DisplayConfig.isPsStyle){
            int textsize = getResources().getDimensionPixelSize(R.dimen.view_ps_ten);
            textHangqing.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
            layoutParams = (LinearLayout.LayoutParams) textHangqing.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = 0;
            textBankuai.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
            layoutParams = (LinearLayout.LayoutParams) textBankuai.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = 0;
            textZijin.setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
            layoutParams = (LinearLayout.LayoutParams) textZijin.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = 0;
        }else{
            layoutParams = (LinearLayout.LayoutParams) textHangqing.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = 0;
            layoutParams = (LinearLayout.LayoutParams) textBankuai.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = 0;
            layoutParams = (LinearLayout.LayoutParams) textZijin.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = 0;

        }
    }

    /**
     * The chosen tab's text gets colorUnselected and the other two colorSelected. The previous
     * curIndex moves into lastIndex even when tabIndex matches no case, so the indices shift while
     * the colours stay as they were.
     */
    public void resetSelected(int tabIndex) {
        switch (tabIndex) {
            case TAB_INDEX_HANGQING:
                textHangqing.setTextColor(colorUnselected);
                textBankuai.setTextColor(colorSelected);
                textZijin.setTextColor(colorSelected);
                break;
            case TAB_INDEX_BANKUAI:
                textHangqing.setTextColor(colorSelected);
                textBankuai.setTextColor(colorUnselected);
                textZijin.setTextColor(colorSelected);
                break;
            case TAB_INDEX_ZIJIN:
                textHangqing.setTextColor(colorSelected);
                textBankuai.setTextColor(colorSelected);
                textZijin.setTextColor(colorUnselected);
                break;
        }
        lastIndex = curIndex;
        curIndex = tabIndex;
    }

    /**
     * An unknown view id or a click on the current tab leaves selectIndex equal to curIndex and
     * does nothing. For example, with tab 0 selected, a click on the bankuai layout calls
     * resetSelected(1), leaving lastIndex 0 and curIndex 1, and the listener gets onTabChanged(0,
     * 1).
     */
    @Override
    public void onClick(View view) {
        int selectIndex = curIndex;
        switch (view.getId()) {
            case R.id.fenshi_land_pop_hangqing_ll:
                selectIndex = TAB_INDEX_HANGQING;
                break;
            case R.id.fenshi_land_pop_bankuai_ll:
                selectIndex = TAB_INDEX_BANKUAI;
                break;
            case R.id.fenshi_land_pop_zijin_ll:
                selectIndex = TAB_INDEX_ZIJIN;
                break;
        }
        if(curIndex!= selectIndex){
            resetSelected(selectIndex);
            if (null != tabChangedListener) {
                tabChangedListener.onTabChanged(lastIndex, curIndex);
            }
        }
    }

    public void setmOnTabChangedListener(TabChangedListener listener) {
        this.tabChangedListener = listener;
    }

    public int getmCurIndex() {
        return curIndex;
    }

    public int getmLastIndex() {
        return lastIndex;
    }

    /**
     * 隐藏导航条目
     */
    public void setIndexInvisible(int index) {
        // A tab index hides only that tab and leaves the other two as they were; any other value,
        // such as -1, makes all three visible. The selection is not changed here.
        switch (index) {
            case TAB_INDEX_HANGQING:
                layoutHangqing.setVisibility(GONE);
                break;
            case TAB_INDEX_BANKUAI:
                layoutBankuai.setVisibility(GONE);
                break;
            case TAB_INDEX_ZIJIN:
                layoutZijin.setVisibility(GONE);
                break;
            default:
                layoutHangqing.setVisibility(VISIBLE);
                layoutBankuai.setVisibility(VISIBLE);
                layoutZijin.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Called only from onClick, after the indices have moved.
     */
    public interface TabChangedListener {
        void onTabChanged(int lastIndex, int curIndex);
    }
}
