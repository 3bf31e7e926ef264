/*
 * Futures simulation home page that shows the current account, capital figures and floating
 * profit. After inflation it reads the current account once to set the name and logo. Each
 * foreground re-themes and calls requestData, which sends a capital request, a position request
 * and a FuturesInfoRequest. The capital and position request objects are created once and reused,
 * while a new FuturesInfoRequest is built every time. Positions flow into YingKuiHelper: its
 * floating figure goes to capitalView and its total goes back into accountRequest. isBackground
 * gates that calculation so it does not start while the page is hidden.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.BottomBarHost;
import unnamed.CapitalRequest;
import unnamed.ChiCangListRequest;
import unnamed.ComponentContainerListener;
import unnamed.DataStruct;
import unnamed.FuturesInfoRequest;
import unnamed.MoniAccountLoader;
import unnamed.MoniAccountManager;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.YingKuiHelper;

/**
 * 期货模拟首页
 */
public class FuturesMoniFirstPage extends ScrollView implements ComponentContainerListener, BottomBarHost {
    
    private ImageView logoImage;
    
    private TextView divisionNameText;
    
    private TextView rankText;
    
    private List<ChiCangListModel> chiCangList;
    
    private YingKuiHelper yingKuiHelper;
    private FuturesMoniCapitalView capitalView;
    /**
     * Set by the container callbacks; read only by loadYingKui.
     */
    private boolean isBackground;
    /**
     * Filled by onAccountIdReceived and later passed to YingKuiHelper; null until that callback
     * runs.
     */
    private String accountId;
    private CapitalRequest accountRequest;
    private ChiCangListRequest chiCangRequest;
    
    public FuturesMoniFirstPage(Context context) {
        super(context);
    }
    
    public FuturesMoniFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FuturesMoniFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Runs once per inflation, after initViews has found rankText and logoImage, which it
        // needs.
        updateAccountInfo();
    }
    
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        title.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), FuturesUtil.getModuleTitle()));
        return title;
    }
    
    @Override
    public boolean getBottomVisiable() {
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
    
    @Override
    public void onComponentContainerForeground() {
        isBackground = false;
        applyTheme();
        requestData();
    }
    
    @Override
    public void onComponentContainerBackground() {
        isBackground = true;
    }
    
    @Override
    public void onComponentContainerRemove() {
        
    }
    
    private void initViews() {
        logoImage = (ImageView) findViewById(R.id.moni_logo_image);
        divisionNameText = (TextView) findViewById(R.id.division_name_text);
        rankText = (TextView) findViewById(R.id.moni_rank_text);
        capitalView = (FuturesMoniCapitalView) findViewById(R.id.view_weituo_moni_home_capital);
    }
    
    private void updateAccountInfo() {
        // The loader runs before the current account is read. If there is no account, the name and
        // logo keep their layout defaults.
        MoniAccountLoader.getInstance().load();
        MoniAccountManager.AccountInfo accountInfo = MoniAccountManager.getInstance().getCurrentAccount();
        if (accountInfo != null) {
            rankText.setText(getResources().getString(R.string.moni_gold_home_account) + accountInfo.accountName);
            // The typeId "10002" selects the goods icon; any other type gets the stock icon.
            if ("10002".equals(accountInfo.typeId)) {
                logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_home_goods));
            } else {
                logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_home_stock));
            }
        }
        
    }
    
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bottom_divide_bg));
        findViewById(R.id.moni_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        findViewById(R.id.v_split_operate).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider));
        divisionNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account));
        rankText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        capitalView.initTheme();
    }
    
    public void requestData() {
        // The request and its listener are built once; later calls only re-send the request.
        if (accountRequest == null) {
            accountRequest = new CapitalRequest();
            accountRequest.setAccountListener(new CapitalRequest.AccountListener() {
                @Override
                public void onAccountIdReceived(String accountId) {
                    FuturesMoniFirstPage.this.accountId = accountId;
                }
                
                @Override
                public void onCapitalReceived(String availableFunds, String fixedBenefit, String fundBalance) {
                    if (capitalView != null) {
                        capitalView.updateAccountZCInfo(availableFunds, fixedBenefit, fundBalance);
                    }
                }
            });
        }
        accountRequest.request();
        
        if (chiCangRequest == null) {
            chiCangRequest = new ChiCangListRequest();
            chiCangRequest.setChiCangListener(new ChiCangListRequest.ChiCangListener() {
                @Override
                public void onChiCangListReceived(DataStruct data, List<ChiCangListModel> models) {
                    // The list is stored even while hidden, but loadYingKui then skips the
                    // calculation. The next foreground requests the positions again.
                    chiCangList = models;
                    loadYingKui();
                }
            });
        }
        chiCangRequest.request();
        
        new FuturesInfoRequest().request();
    }
    
    private void loadYingKui() {
        // Results are not computed in the background, so capitalView and accountRequest are only
        // updated while the page is visible.
        if (!isBackground) {
            if (yingKuiHelper == null) {
                yingKuiHelper = new YingKuiHelper();
            }
            yingKuiHelper.setChiCangList(chiCangList);
            // Passes the account id from onAccountIdReceived, which is null if the capital reply
            // has not arrived yet.
            yingKuiHelper.setTradeTime(accountId);
            yingKuiHelper.setYingKuiListener(new YingKuiHelper.YingKuiListener() {
                @Override
                public void receiveFuDongYingKui(String value) {
                    capitalView.updateYKValue(value);
                }
                
                @Override
                public void receiveTotalYingkui(Double value) {
                    // The total is handed back to the capital request rather than shown directly.
                    accountRequest.setTotalYingKui(value);
                }
            });
            yingKuiHelper.request();
        }
    }
    
    @Override
    public String onComponentCreateCbasId(String cbasId) {
        // Inside the stock module a fixed id replaces the given one; otherwise the caller's id is
        // returned unchanged.
        if (FuturesUtil.isStockModule()) {
            return "monijiaoyi_gzqh_zichan";
        }
        return cbasId;
    }
}
