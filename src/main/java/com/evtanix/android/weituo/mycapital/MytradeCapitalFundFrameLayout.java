/*
 * Floating title bar and scroll-to-top button over the fund holdings table in this frame.
 * initTopView inflates a MytradeFundListTitleBar and adds it INVISIBLE at the top. initBtnView
 * adds an INVISIBLE button at the bottom-right that scrolls back to the top.
 * MytradeCapitalFundScrollView shows or hides both through showTopViewAndBt, and initTheme
 * re-colors the title bar when it is one.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.android.view.AbsTopModeFrameLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.StatisticsUtil;

/**
 * 资产总值页面基金持仓列表的悬浮顶部布局
 */
public class MytradeCapitalFundFrameLayout extends AbsTopModeFrameLayout {

    protected CapitalFundListTable fundListTable;

    public MytradeCapitalFundFrameLayout(Context context) {
        super(context);
    }

    public MytradeCapitalFundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Looked up before super.onFinishInflate() so that code reached from that call can already
        // use the table.
        fundListTable = (CapitalFundListTable) findViewById(R.id.listtable);
        super.onFinishInflate();
    }

    @Override
    public void initBtnView() {
        // Same scroll-to-top button as the holdings layout: unthemed ImageView, logs a "zhiding"
        // click and smooth-scrolls the inherited scrollView to (0,0).
        topButton = new ImageView(getContext());
        topButton.bringToFront();
        topButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, 0);
                StatisticsUtil.sendClickEvent("zhiding");
            }
        });
        topButton.setVisibility(View.INVISIBLE);
        int topbtnheight = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_height);
        // Square button from fenshi_topbtn_height, bottom-right with the configured margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(topbtnheight, topbtnheight, Gravity.BOTTOM | Gravity.RIGHT);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_bottom);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_right);

        addView(topButton, params);
    }

    @Override
    public void initTopView() {
        // The title bar uses the weituo title bar height, not the draggable list header height.
        int h = getResources().getDimensionPixelSize(R.dimen.weituo_title_bar_height);
        topView = (MytradeFundListTitleBar) LayoutInflater.from(getContext()).inflate(R.layout.mytrade_fund_list_titlebar,
                null);
        // Inflation returning null stops setup with an exception instead of adding a missing view.
        if (topView == null) {
            throw new NullPointerException("topView is null");
        }
        // Kept hidden until the scroll view reports that the table has scrolled past its top.
        topView.setVisibility(View.INVISIBLE);
        topView.bringToFront();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h, Gravity.TOP);
        addView(topView, params);
    }

    public void initTheme() {
        // Guarded by instanceof, so a differently typed topView is left untouched.
        if (topView instanceof MytradeFundListTitleBar) {
            ((MytradeFundListTitleBar) topView).initTheme();
        }
    }

}
