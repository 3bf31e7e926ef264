/*
 * Renders the holdings table: a header row built in code and placed on top, then the list, and a
 * text view shown while the list is empty. onFinishInflate sizes and themes the header and
 * divider. setSupportType changes the header labels by the account's trade type, and getMiniHeight
 * tells the container how tall the view is with one row.
 */
package com.evtanix.android.weituo.flashorder.chicang;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.ChicangView;
import unnamed.DimenUtil;
import unnamed.FlashOrderManager;

/**
 * 分时快买快卖 持仓列表视图
 */

public class FlashOrderChicangView extends LinearLayout implements ChicangView {
    private View headView ; // 表头部分
    private ListView listView;
    private TextView emptyView;
    private int itemHeight = 0; // 行高
    /**
     * Both heights are 0 until onFinishInflate reads them, so getMiniHeight returns 0 before that.
     */
    private int titleBarHeight = 0;// 标题高度

    public FlashOrderChicangView(Context context) {
        super(context);
    }

    public FlashOrderChicangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.flash_order_chi_cang_item_height);
        titleBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.weituo_title_bar_height);
        View view = createChicangHead();
        if (view == null) {
            throw new NullPointerException("Chicang list has no head view.");
        }
        headView = view;
        // Index 0 places the header above the inflated list inside this LinearLayout.
        addView(headView, 0);
        emptyView = (TextView) findViewById(R.id.emptyview);
        // 初始化的时候，默认没有数据，所以先设置数据加载中
        emptyView.setText(getContext().getResources().getString(R.string.flash_order_chi_cang_data_loading));
        emptyView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        listView = (ListView) findViewById(R.id.chicanglist);
        // The ListView shows this text while its adapter is empty and hides it once rows exist.
        listView.setEmptyView(emptyView);
        // applyTheme needs headView and listView, so it must stay after both are set.
        applyTheme();
    }



    private void applyTheme() {
        headView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        applyTextColors();
        // 列表分割线
        int color = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        listView.setDivider(new ColorDrawable(color));
        listView.setDividerHeight(1);
    }

    /**
     * 设置表头文本和分割线颜色
     */
    private void applyTextColors() {
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        if (headView != null) {
            // The header layout's root must be a RelativeLayout, or these casts throw.
            int childCount = ((RelativeLayout) headView).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = ((RelativeLayout) headView).getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(color);
                } else {
                    // Non-text children are recolored only when their id is one of the four
                    // divider ids; other views keep their own colors.
                    int id = view.getId();
                    if (id == androidx.loader.R.id.line1 || id == R.id.middle_line || id == R.id.line2
                            || id == R.id.line_title) {
                        view.setBackgroundColor(lineColor);
                    }
                }
            }
        }
    }


    public View createChicangHead() {
        // Inflating with no parent drops the root's layout_ attributes, which is why full width
        // and the title bar height are set right after.
        View head =  LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_chicang_title_view, null);
        setChicangHeadItemSize(head);
        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight));
        return head;
    }

    private void setChicangHeadItemSize(View view) {
        // viewId and widthId are paired by index, so the two arrays must keep the same length and
        // order.
        int[] viewId = new int[]{
                R.id.shizhi, R.id.yingkui, R.id.chicangandcanuse, R.id.chengbenandnewprice
        };
        int[] widthId = new int[]{
                R.dimen.weituo_chicang_list_head_width1,
                R.dimen.weituo_chicang_list_head_width2,
                R.dimen.weituo_chicang_list_head_width3,
                R.dimen.weituo_chicang_list_head_width4
        };
        for (int i = 0; i < viewId.length; i++) {
            View view1 = view.findViewById(viewId[i]);
            // Columns missing from the layout are skipped.
            if (view1 != null) {
                ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
                layoutParams.width = DimenUtil.INSTANCE.getDimensionPixelSize(widthId[i]);
                view1.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setSupportType(int supportType) {
        if (headView == null){
            // Before inflation a detached header is built here; onFinishInflate later replaces it
            // with a new one, dropping these labels.
            headView = createChicangHead();
        }
        AccountInfo accountInfo = FlashOrderManager
                .getInstance().getAccountInfo(supportType);
        int tradeType = 0;
        if (accountInfo != null) {
            tradeType = accountInfo.getTradeType();
        }
        TextView chicangText = headView.findViewById(R.id.chicangandcanuse);
        TextView yingkuiText = headView.findViewById(R.id.yingkui);

        // Types 5 and 1 change only the holdings column label, while 4 and 3 also change the
        // profit column; other types keep the layout's labels, and labels set earlier are not
        // reset when the type changes.
        if (tradeType == 5||tradeType == 1) {
            chicangText.setText(getResources().getString(R.string.weituo_hkustrade_chicangoruse));
        } else if (tradeType == 4||tradeType ==3) {
            yingkuiText.setText(getResources().getString(R.string.weituo_ustrade_yingkuibi));
            chicangText.setText(getResources().getString(R.string.weituo_ustrade_chicangoruse));
        }
    }

    @Override
    public ListView getChicangList() {
        return listView;
    }

    @Override
    public void setEmptyText(String emptyText) {
        if (emptyText == null) {
            emptyText = "";
        }
        emptyView.setText(emptyText);
    }

    @Override
    public int getMiniHeight() {
        // Header plus one row: a 40 px title bar and 50 px rows give 90 px, and FlashOrderChicang
        // adds further rows to this.
        return titleBarHeight + itemHeight;
    }



}
