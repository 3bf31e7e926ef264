/*
 * Regular new-stock subscription screen built on CommonStockApplyView. It adds an operations
 * notice widget, pointed at the subscription page when inflated and marked active on each
 * foreground. It also supplies WeituoStockApplyPresenter.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.YYWConstant;
import com.evtanix.android.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.plat.monitrade.R;

import unnamed.StockApplyDataPresenter;
import unnamed.WeituoStockApplyPresenter;

/**
 * 新股申购
 */
public class WeituoStockApplyView extends CommonStockApplyView {
    /**
     * 运营构件
     */
    private WeiTuoYunyingNotice yunyingNotice;

    public WeituoStockApplyView(Context context) {
        super(context);
    }

    public WeituoStockApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The notice is found only after inflation and told which page it sits on before any
        // foreground call marks it active.
        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);
        //申购界面
        yunyingNotice.showAt(YYWConstant.PageShowNotice.XGSG_PAGE);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        //运营通告
        if (yunyingNotice != null) {
            yunyingNotice.setPageStatus(true);
        }
    }
    @Override
    protected StockApplyDataPresenter getStockApplyDataPresenter() {
        return new WeituoStockApplyPresenter(this, getContext());
    }

}
