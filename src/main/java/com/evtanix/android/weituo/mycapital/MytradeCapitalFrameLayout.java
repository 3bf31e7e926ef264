/*
 * Lays a floating column header and a scroll-to-top button over the holdings table (ZCChiCangList)
 * inside this frame. The header is inflated from a draggable-row layout and configured with font
 * type 3, no sorting, a visible fixed column and the current theme. It is then handed to the list
 * through addScrollableListItems, and removeScrollableListItemListener takes it back out. Both
 * overlays start INVISIBLE, and MytradeCapitalScrollView reveals or hides them through
 * showTopViewAndBt as its content scrolls.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.view.AbsTopModeFrameLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.StatisticsUtil;

/**
 * 资产总值页面持仓列表的悬浮顶部布局
 */
public class MytradeCapitalFrameLayout extends AbsTopModeFrameLayout {

    protected ZCChiCangList chiCangList;

    public MytradeCapitalFrameLayout(Context context) {
        super(context);
    }

    public MytradeCapitalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Assigned before super.onFinishInflate() so that code reached from that call already sees
        // the list; initHeaderValues skips registration while it is still null.
        chiCangList = (ZCChiCangList) findViewById(R.id.listtable);
        super.onFinishInflate();
    }

    @Override
    public void initBtnView() {
        // The button is a bare ImageView with no image set here, placed on top of the other
        // children.
        topButton = new ImageView(getContext());
        topButton.bringToFront();
        topButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // scrollView is the inherited scroll container; scrolling to (0,0) returns the
                // holdings page to its very top.
                scrollView.smoothScrollTo(0, 0);
                // Records the tap as a "zhiding" click event for statistics.
                StatisticsUtil.sendClickEvent("zhiding");
            }
        });
        topButton.setVisibility(View.INVISIBLE);
        int topbtnheight = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_height);
        // Square button, sized by fenshi_topbtn_height on both sides, anchored to the bottom-right
        // corner with the margins below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(topbtnheight, topbtnheight, Gravity.BOTTOM | Gravity.RIGHT);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_bottom);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.fenshi_topbtn_margin_right);

        addView(topButton, params);
    }

    @Override
    public void initTopView() {
        // Header height comes from a dimension resource rather than the inflated layout, because
        // it is passed to the LayoutParams below.
        int h = getResources().getDimensionPixelSize(R.dimen.rzrq_dragablelist_header_height);
        topView = LayoutInflater.from(getContext()).inflate(R.layout.weituo_column_dragable_list_header, null);
        // Fails fast at setup if inflation yields no view.
        if (topView == null) {
            throw new NullPointerException("topView is null");
        }
        // Configured and registered before it is added, so the header already has its theme and
        // list link when it first appears.
        initHeaderValues();
        topView.setVisibility(View.INVISIBLE);
        topView.bringToFront();
        // Full width, fixed height, pinned to the top edge so it overlays the table's own header
        // position.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h, Gravity.TOP);
        addView(topView, params);
    }

    public void initTheme() {
        if (topView instanceof DragableListViewItemExt) {
            ((DragableListViewItemExt) topView).initTheme();
        }
    }

    /**
     * Does nothing when topView is not a DragableListViewItemExt; the list link is made only when
     * chiCangList was found at inflation.
     */
    public void initHeaderValues() {
        if (topView instanceof DragableListViewItemExt) {
            DragableListViewItemExt dragabeListViewExt = ((DragableListViewItemExt) topView);
            dragabeListViewExt.setFontType(3);
            dragabeListViewExt.setSortable(false);
            dragabeListViewExt.setFixColumnVisisble(true);
            dragabeListViewExt.initTheme();
            if (chiCangList != null) {
                chiCangList.addScrollableListItems(dragabeListViewExt);
            }
        }
    }

    /**
     * 头部固定数值
     */
    public void setTopHeaderValues(String[] values) {
        // Repeats the same font, sort, fixed-column and theme setup as initHeaderValues before
        // writing the values, but never touches the list registration.
        if (topView instanceof DragableListViewItemExt) {
            DragableListViewItemExt dragabeListViewExt = ((DragableListViewItemExt) topView);
            dragabeListViewExt.setFontType(3);
            dragabeListViewExt.setSortable(false);
            dragabeListViewExt.setFixColumnVisisble(true);
            dragabeListViewExt.initTheme();
            dragabeListViewExt.setValues(values);
        }
    }

    public void removeScrollableListItemListener() {
        if (chiCangList != null) {
            // Reverses the addScrollableListItems call made in initHeaderValues.
            chiCangList.removeScrollableListItems((DragableListViewItemExt) topView);
        }
    }

}
