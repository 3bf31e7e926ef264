/*
 * An entry row that opens the list-order settings page for a given list index. initViewWithIndex
 * must run after the children are inflated and before initTheme, because it looks up the two text
 * views that initTheme colours. A click reports a lanmupaixu event, then sends action 2389
 * carrying an EQGotoParam of 18 and the stored index.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.StatisticsUtil;

/**
 * <P>设置行情列表跳转自定义控件</p>
 *
 *
 */

public class HangQingSetListOrderEntranceView extends LinearLayout {
    private TextView labelText;//说明文字
    private TextView goSetOrderText;
    private int index;
    public HangQingSetListOrderEntranceView(Context context) {
        super(context);
    }

    public HangQingSetListOrderEntranceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingSetListOrderEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /*
    * @param:index 传给排序设置页面的下标
    * */
    public void initViewWithIndex(final int index) {
        labelText = (TextView)findViewById(R.id.lable_text);
        goSetOrderText = (TextView)findViewById(R.id.go_set_order_text);
        // The listener reads the index from this field at click time, so a later initViewWithIndex
        // call also changes what earlier clicks send.
        this.index = index;
        goSetOrderText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRequest actionRequest = new ActionRequest(1,2389);
                actionRequest.setParam(new EQGotoParam(18,HangQingSetListOrderEntranceView.this.index));
                StatisticsUtil.reportPageClick("lanmupaixu", 2389, null, true,null);
                MiddlewareProxy.executorAction(actionRequest);
            }
        });
    }
    /*
    * 主题设置
    * */
    public void initTheme() {
        // Colours and background come from ThemeManager, so calling this again re-applies the
        // current theme.
        labelText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        goSetOrderText.setTextColor(ThemeManager.getColor(getContext(), R.color.app_theme_color_red));
        goSetOrderText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_list_set_order));
    }
}
