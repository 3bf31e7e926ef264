/*
 * Shows the header of the transfer-record page: a count label, an area line and a money total.
 * setData rewrites the label and area on each call and keeps one amount per pageId in
 * recordAmounts. The shown total is therefore the sum over every page loaded so far, not just the
 * latest one. initTheme and setData use the views found in onFinishInflate, so both must come
 * after it.
 */
package com.evtanix.android.weituo.ykfx.duizhangdan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

/**
 * 转账记录页面头部布局
 */

public class TransferRecordHeadView extends LinearLayout {
    private TextView areaView;
    private TextView tipLabel;
    private TextView moneyView;
    /**
     * Keyed by page id: a repeated pageId replaces its earlier amount instead of adding it twice,
     * and nothing here removes entries.
     */
    private Map<String, String> recordAmounts = new HashMap<>();
    public TransferRecordHeadView(Context context) {
        super(context);
    }

    public TransferRecordHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferRecordHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        areaView = findViewById(R.id.tv_area);
        tipLabel = findViewById(R.id.tv_tip_label);
        moneyView = findViewById(R.id.tv_money);
    }

    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
        areaView.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_999999));
        tipLabel.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_323232));
        moneyView.setTextColor(ThemeUtils.getColor(getContext(),R.color.gray_323232));
        findViewById(R.id.space).setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.gray_F5F5F5));

        View head = findViewById(R.id.head);
        int grayColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        head.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.white_FFFFFF));
        TextView date = findViewById(R.id.head1);
        TextView item = findViewById(R.id.head2);
        date.setTextColor(grayColor);
        item.setTextColor(grayColor);
        View divider = findViewById(R.id.line);
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    /**
     *
     * @param count 标签中显示的数量
     * @param pageId 金额对应的分页标记
     * @param area 显示的区域名称
     * @param moneyData 该分页的金额
     */
    public void setData(int count, String pageId, String area, String moneyData){
        tipLabel.setText(String.format(getContext().getString(R.string.dzd_new_zzjl_top_label),String.valueOf(count)));
        areaView.setText(String.format(getContext().getString(R.string.dzd_new_zzjl_top_area),area));

        // For example, page 1 with 100.5 and page 2 with 20 show 120.5; calling again for page 1
        // with 50 gives 70.
        recordAmounts.put(pageId,moneyData);
        double extra =0;
        // Values that StringUtils2.isNotEmpty rejects add nothing. Any other value must parse as a
        // double, or Double.parseDouble throws NumberFormatException.
        for (Map.Entry<String, String> element : recordAmounts.entrySet()) {
            if (StringUtils2.isNotEmpty(element.getValue()))
                extra += Double.parseDouble(element.getValue());
        }
        moneyView.setText(ListUtils.formatMoney(extra));
    }
}
