/*
 * Relative layout for the trade container. On foreground it checks that AccountManager4 slot 119
 * holds an HK or US account, otherwise jumps to frame 2628, and records simulated or live mode for
 * statistics. It also maps the weituo type to a market code and relabels the cancel buttons of the
 * shared price bar by whether the broker supports modifying orders. The other container callbacks
 * do nothing, and getTitleStruct returns null.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.UsGGPriceButtonBar;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.TradeWidgetManager;
import unnamed.AccountTypeUtil;
import unnamed.A50CodeList;
import unnamed.HkAccount;
import unnamed.UsAccount;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.StatisticsUtil;

public class WeiTuoActionbarFrame extends RelativeLayout implements AdapterView.OnItemSelectedListener, ComponentContainerListener {

    public static final int BACKTOMAIRU = 1;
    public static final int BACKTOMAICHU = 2;

    /**
     * Static fields, so every instance and any class that reads them share one value.
     */
    public static int lastPosition = 0;
    public static int curFrameid = 0;

    protected RelativeLayout titleLayout;

    public ImageView refreshIcon;
    public RotateAnimation refreshAnimation;


    public WeiTuoActionbarFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoActionbarFrame(Context context) {
        super(context);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onComponentContainerForeground() {
        // Trade mode is recorded only when the account check passes and the account has a qsInfo.
        // simulated gives "moni" and otherwise "shipan".
        if (ensureSupportedAccount()) {
            AccountInfo accountInfo = AccountManager4.getAccount(119);
            if (accountInfo != null && accountInfo.getQsInfo() != null) {
                StatisticsUtil.setTradeMode(accountInfo.getQsInfo().simulated ? "moni" : "shipan");
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * 检查当前账户是否为港股或美股账户，不是则跳转页面
     * @return true :包含合法的账号，false表示没有
     */
    private boolean ensureSupportedAccount() {
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        // A null account fails both instanceof checks, so an empty slot also leads to the jump and
        // a false result.
        if (!(accountInfo instanceof HkAccount) && !(accountInfo instanceof UsAccount)){
            ActionRequest ar = new ActionRequest(1, 2628);
            MiddlewareProxy.executorAction(ar);
            return false;
        }
        return true;
    }

    @Override
    public void onComponentContainerRemove() {

    }


    /**
     * 获取当前股票所属的市场
     *  HKEX:港股  US:美股
     * @return 当前市场类型，未知时为 null
     */
    protected String getStockTypeView() {
        String stockType = null;
        // Weituo type 4 maps to HKEX and 3 to US; every other type leaves null.
        switch (AccountTypeUtil.getWeituoType()) {
            case 4:
                stockType = "HKEX";
                break;
            case 3:
                stockType = "US";
                break;
            default:
                break;
        }
        return stockType;
    }

    public String getCurrentQsId(){
        return AccountTypeUtil.getQsId();
    }

    /**
     * 根据当前券商是否支持改单，切换撤单按钮的文字
     */
    protected void updateCancelButtonText() {
        // 更新买卖框的按钮
        UsGGPriceButtonBar cheDanBar = TradeWidgetManager.getInstance().getPriceButtonBar();
        // Without a registered price bar nothing is changed.
        if (cheDanBar != null) {
            int count = cheDanBar.getChildCount();
            for (int i = 0; i < count; i++) {
                // Every child index is checked and only exact "撤单" or "改撤单" texts are swapped, so
                // other buttons stay as they are and repeat calls change nothing. Example: a
                // broker that supports modifying orders turns "撤单" into "改撤单", and a later
                // unsupported broker turns it back.
                if (A50CodeList.supportModifyOrder(getCurrentQsId())){
                    if (TextUtils.equals("撤单", cheDanBar.getButtonText(i))) {
                        cheDanBar.setButtonText(i, "改撤单");
                    }
                }else {
                    if (TextUtils.equals("改撤单", cheDanBar.getButtonText(i))) {
                        cheDanBar.setButtonText(i, "撤单");
                    }
                }
            }
        }
    }

}
