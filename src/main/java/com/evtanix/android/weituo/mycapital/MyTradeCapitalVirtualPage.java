/*
 * Adapts the inherited capital page to a virtual account. It hides the sync setting, routes manual
 * adding to action 2253, prepares the virtual account in ChicangDataManager and releases it on
 * removal. parseRuntimeParam resets the page for account 96 and hands this page's objects to the
 * ChicangDataManager singleton.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Map;

import unnamed.ChicangDataManager;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.ScrollListHelper;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;

/**
 * 游客模式持仓页面
 */
public class MyTradeCapitalVirtualPage extends MyTradeCapitalPage {


    public MyTradeCapitalVirtualPage(Context context) {
        super(context);
    }

    public MyTradeCapitalVirtualPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initSheZhiSyncView(View settingView){
    	// Only the sync row and its divider are hidden; the other setting rows stay.
    	settingView.findViewById(R.id.chicangshezhi_tongbu).setVisibility(View.GONE);
    	settingView.findViewById(R.id.divider1).setVisibility(View.GONE);
    }

    @Override
    protected void openManualAdd(){
        StatisticsUtil.onEvent("shougongji");
        MiddlewareProxy.executorAction(new ActionRequest(1, 2253));
    }

    @Override
    protected void initVirtualAccount() {
        ChicangDataManager.getInstance().prepareVirtualAccount();
        columnTableInfo.setIsVirtualAccount(true);
        hkLevel2.notifyHiddleByAccountShowTime(true);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        initPage(true);
        TextView bottomBtnView = (TextView) bottomLayout.findViewById(R.id.bottom_txt_left);
        // Wiring the singleton to this page's objects, with the page itself as pageListener, lets
        // the singleton's updates reach this page.
        ChicangDataManager.getInstance().hk = hkLevel2;
        ChicangDataManager.getInstance().hkLevel2 = columnTableInfo;
        ChicangDataManager.getInstance().columnTableInfo = model;
        ChicangDataManager.getInstance().pageListener = this;
        String manualAddTxt = getResources().getString(R.string.mytrade_capital_self_add_text);
        bottomBtnView.setText(manualAddTxt);
        // The header shows the manual-add label in place of a name. It passes a null image key and
        // empty khm and zjzh, so the label becomes the text followed by two spaces.
        hkLevel2.updateAccountInfo(manualAddTxt, null, "", "");
        model.clearData();
        model.setAccount(AccountManager4.getAccount(96));
    }

	@Override
    protected void setAccountItem2(DataStruct item) {
        ChicangDataManager.getInstance().setAccountItem(item);
    }

    @Override
    public void onRemove() {
        if (lastScrollPosition != null) {
            ScrollListHelper.unregister(lastScrollPosition);
        }
       	ChicangDataManager.getInstance().release(true);
        removeScrollableListItemListener();
        model.onRemove();
    }
    
    @Override
    protected String formatRatio(Map<Integer, String> dataMap, String zcStr,
    		double mVal, double zc){
    	// The ratio is the share as a percentage of the total; mVal 5 and zc 100 give 5, shown as
    	// "+" followed by the formatted 5. Ratios above 20 return "--". A zero total also returns
    	// "--", because the resulting Infinity or NaN fails the test.
    	String formatRatio = "--";
		double zb = Math.abs(mVal * 100) / zc;
		if (zb <= 20) {
			formatRatio = hk.format(zb);
			formatRatio = (mVal > 0 ? "+" : "-") + formatRatio;
		}
		return formatRatio;
    }
}
