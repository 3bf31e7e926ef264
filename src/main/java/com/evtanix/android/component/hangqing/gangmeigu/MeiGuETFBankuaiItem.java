/*
 * Shows one cell of the hot-ETF sector block: a name, a second label, a price and a change, and
 * tapping it opens a target page for that cell's position. onFinishInflate binds the four text
 * views and installs the click handler. setData fills the views from the first row of an
 * HQDataModel and stores the model and position. initTheme later replays that stored model, and
 * the click handler reads the stored position.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.BankuaiData;
import unnamed.StockDataManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;

public class MeiGuETFBankuaiItem extends LinearLayout {

    private DigitalTextView nameView;// 板块名称
    private DigitalTextView lzgView;
    private DigitalTextView priceView;// 最新价格
    private DigitalTextView zfView;// 涨幅

    /**
     * Last model accepted by setData; initTheme passes it back so the theme colours are looked up
     * again.
     */
    private HQDataModel dataModel;

    /**
     * 位置
     */
    private int index = -1;

    public MeiGuETFBankuaiItem(Context context) {
        super(context);
    }

    public MeiGuETFBankuaiItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeiGuETFBankuaiItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (DigitalTextView) findViewById(R.id.bankuai_name);
        lzgView = (DigitalTextView) findViewById(R.id.bankuai_lzg);
        priceView = (DigitalTextView) findViewById(R.id.lzg_price);
        zfView = (DigitalTextView) findViewById(R.id.lzg_zf);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means setData has not yet accepted a model, so taps before any data arrives
                // do nothing.
                if (index != -1) {
                    /**打点*/
                    StatisticsUtil.a("etf."+(index+1), 2293, null, true, null);
                    Action2 action = new ActionRequest(1, 2293);
                    action.setParam(new EQGotoParam(65, index));
                    MiddlewareProxy.executorAction(action);
                }
            }
        });
    }

    public void setData(HQDataModel dataModel, int index) {
        // Returns early on a null model or one with no value or colour rows, leaving the views and
        // the stored model and position unchanged.
        if (dataModel == null || dataModel.values.length <= 0 || dataModel.colors.length <= 0)
            return;
        this.dataModel = dataModel;
        this.index = index;
        String[] item = dataModel.values[0];
        int[] color = dataModel.colors[0];

        List<BankuaiData> bankuaiData = StockDataManager.getInstance().getBankuaiDataList();

        // The name comes from the shared sector list rather than the model; if that list is null
        // or has no more than index entries, the previous name text stays.
        if (bankuaiData != null && bankuaiData.size() > index) {
            nameView.setText(bankuaiData.get(index).name);
        }
        nameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));

        // Only the first row is read: column 0 goes to the second label in a fixed theme colour,
        // while columns 1 and 2 are the price and change, each coloured from the matching colour
        // entry.
        lzgView.setText(item[0]);
        lzgView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));

        priceView.setText(item[1]);
        priceView.setTextColor(HexinUtils.getTransformedColor(color[1], getContext()));

        zfView.setText(StringUtils2.formatValue(item[2], new StringBuffer()));
        zfView.setTextColor(HexinUtils.getTransformedColor(color[2], getContext()));
    }

    /**
     * Re-runs setData with the stored values so colours are resolved again; before any data
     * arrives the null model makes this a no-op.
     */
    public void initTheme() {
        setData(dataModel, index);
    }
}
