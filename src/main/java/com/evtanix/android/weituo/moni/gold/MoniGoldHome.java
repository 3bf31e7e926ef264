/*
 * Shows an account's asset summary and total floating profit, refreshed from trade requests when
 * its container comes to the foreground or the title-bar refresh button is pressed. requestZCData
 * fires two independent requests. The account reply reaches UiHandler as message 1, which formats
 * market value, cost and profit ratio into the capital view. The holdings reply is parsed into the
 * shared holdings list and triggers a position query, whose reply updates that same list and posts
 * message 2 to sum the per-item profits. The inBackground flag, set by the container callbacks,
 * stops the position query from being sent or applied while the page is hidden.
 */
package com.evtanix.android.weituo.moni.gold;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.Iterator;
import java.util.List;

import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.PageJumper;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.StringUtils2;
import unnamed.TradeRequestManager;
import unnamed.AccountInfo;
import unnamed.GoldPositionItem;
import unnamed.MoniGoldDataManager;
import unnamed.ReceiverManager;
import unnamed.CtrlStruct;

public class MoniGoldHome extends ScrollView implements ComponentContainerListener {

    private MoniGoldYunYingView yunYingView;
    private MoniGoldCapital capitalView;
    private ImageView logoImage;
    private TextView nameView;
    private TextView accountView;

    /**
     * Receivers are created lazily on first request and reused afterwards, so each kind of reply
     * is routed to the same object every time.
     */
    private AccountInfoRequest accountInfoRequest;
    private AssetSummary assetSummary;
    /**
     * Written by HoldingRequest from the holdings reply, updated by PositionRequest and read by
     * UiHandler message 2; it stays null until the first holdings reply arrives.
     */
    private List<GoldPositionItem> holdings;
    private PositionRequest positionRequest;
    private HoldingRequest holdingRequest;
    private boolean inBackground;

    private final long refreshIntervalMs = 3000L;
    /**
     * Time of the last accepted refresh click, compared against the current time in the refresh
     * button's listener.
     */
    private long lastRefreshTime = 0L;

    private UiHandler uiHandler;

    public MoniGoldHome(Context context) {
        super(context);
    }

    public MoniGoldHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate, so the views are bound and uiHandler exists before any request
     * can be sent; the no-argument Handler attaches to the looper of the inflating thread, where
     * its messages are then handled.
     */
    public void init() {
        yunYingView = (MoniGoldYunYingView) findViewById(R.id.moni_gold_yunying);
        logoImage = (ImageView) findViewById(R.id.moni_gold_logo_image);
        nameView = (TextView) findViewById(R.id.moni_gold_name);
        accountView = (TextView) findViewById(R.id.moni_gold_account);
        capitalView = (MoniGoldCapital) findViewById(R.id.view_moni_gold_home_capital);
        uiHandler = new UiHandler();
    }

    public void setAccountTv() {
        AccountInfo account = MoniGoldDataManager.getInstance().getCurrentAccount();
        if (account != null) {
            // When no current account is known, nothing is set and the label keeps its previous
            // text.
            accountView.setText(getResources().getString(R.string.moni_gold_home_account) + account.getAccountId());
        }
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        findViewById(R.id.v_split_operate).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider));
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account));
        accountView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
        logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_moni_gold_home));
        capitalView.initTheme();
    }

    /**
     * Sends the account request and the holdings request back to back; their replies are handled
     * independently, and only the holdings reply leads on to the position query.
     */
    public void requestZCData() {
        if (accountInfoRequest == null) {
            accountInfoRequest = new AccountInfoRequest();
        }
        accountInfoRequest.request();
        if (holdingRequest == null) {
            holdingRequest = new HoldingRequest();
        }
        holdingRequest.request();
    }

    private void updateAccountInfo(String marketValue, String costValue, String profitRatio) {
        capitalView.updateAccountZCInfo(marketValue, costValue, profitRatio);
    }

    /**
     * Reads three values by field id, replacing each empty one with "--"; for null data the
     * returned summary keeps all three fields null.
     */
    private AssetSummary parseAssetSummary(CtrlStruct data) {
        AssetSummary summary = new AssetSummary();
        if (data != null) {
            String marketValue = data.getValue(2275);
            if (TextUtils.isEmpty(marketValue)) {
                marketValue = "--";
            }

            String costValue = data.getValue(2263);
            if (TextUtils.isEmpty(costValue)) {
                costValue = "--";
            }

            String profitRatio = data.getValue(2264);
            if (TextUtils.isEmpty(profitRatio)) {
                profitRatio = "--";
            }

            summary.marketValue = marketValue;
            summary.costValue = costValue;
            summary.profitRatio = profitRatio;
        }

        return summary;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.init();
    }

    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View refreshView = TitleBarViewFactory.createImageView(this.getContext(), R.drawable.hk_refresh_img);
        refreshView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // ignore refresh clicks within 3 seconds of the last one
                if (System.currentTimeMillis() - MoniGoldHome.this.lastRefreshTime >= 3000L) {
                    MoniGoldHome.this.lastRefreshTime = System.currentTimeMillis();
                    MoniGoldHome.this.requestZCData();
                    // An accepted click also calls yunYingView.onForeground, besides requesting
                    // fresh data.
                    MoniGoldHome.this.yunYingView.onForeground();
                }

            }
        });
        titleStruct.setRightView(refreshView);
        return titleStruct;
    }

    public boolean getBottomVisiable() {
        return true;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Theme is reapplied on every return to the foreground, while the data requests and the
     * account label are skipped whenever PageJumper.checkState(3, 1024) returns true.
     */
    public void onComponentContainerForeground() {
        this.initTheme();
        this.inBackground = false;
        if (!PageJumper.getInstance().checkState(3, 1024)) {
            this.requestZCData();
            this.setAccountTv();
        }

    }

    public void onComponentContainerBackground() {
        this.inBackground = true;
    }

    public void onComponentContainerRemove() {
    }

    /**
     * Builds query parameters from the current holdings through MoniGoldDataManager and passes
     * them to the reused PositionRequest; nothing is sent while the page is in the background.
     */
    private void requestPositionQuery() {
        if (!this.inBackground) {
            String params = MoniGoldDataManager.getInstance().buildRequestParams(this.holdings);
            if (this.positionRequest == null) {
                this.positionRequest = new PositionRequest();
            }

            this.positionRequest.requestParams = params;
            this.positionRequest.request();

        }

    }

    /**
     * Receiver for the account reply: a CtrlStruct is handed to UiHandler as message 1, and any
     * other type is dropped.
     */
    class AccountInfoRequest implements DataReceiver {
        public void receive(DataStruct data) {
            Message message;
            if (data instanceof CtrlStruct) {
                CtrlStruct textData = (CtrlStruct) data;
                message = new Message();
                message.what = 1;
                message.obj = textData;
                if (uiHandler != null) {
                    uiHandler.sendMessage(message);
                }
            }
            // Removes this receiver from ReceiverManager after every reply, including one that was
            // not a CtrlStruct.
            ReceiverManager.remove(accountInfoRequest);
        }

        public void request() {
            // Sends request 22315 for the current page with empty parameters; the reply returns
            // through receive by the instance id ReceiverManager gives this object.
            TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(), 22315, ReceiverManager.getInstanceId(this), "", false);
        }
    }

    /**
     * Holds the three account values as strings, each either the reply text or "--".
     */
    class AssetSummary {
        private String marketValue;
        private String costValue;
        private String profitRatio;
    }

    /**
     * Only a StuffTableStruct reply replaces holdings and starts the position query; any other
     * reply type leaves the old list in place.
     */
    class HoldingRequest implements DataReceiver {
        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                holdings = MoniGoldDataManager.getInstance().parsePositionList(data);
                requestPositionQuery();
            }
        }

        public void request() {
            TradeRequestManager.sendRequest(MiddlewareProxy.getCurrentPageId(), 22309, ReceiverManager.getInstanceId(this), "", false);
        }
    }

    class PositionRequest implements DataReceiver {
        /**
         * Set by requestPositionQuery before each request; an empty string means request sends
         * nothing.
         */
        public String requestParams = "";

        public void request() {
            if (!TextUtils.isEmpty(this.requestParams)) {
                int instanceId = ReceiverManager.getInstanceId(this);
                // The same instance id and parameters are both added to the realdata buffer and
                // sent as a direct request.
                MiddlewareProxy.justAddRequestToBufferForRealdata(2250, 1307, instanceId, this.requestParams);
                TradeRequestManager.sendRequest(2250, 1307, instanceId, this.requestParams, false);
            }
        }

        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                // The update is posted to run on this view's thread, and inBackground is checked
                // when the runnable runs rather than when the reply arrived.
                MoniGoldHome.this.post(new Runnable() {
                    public void run() {
                        if (!inBackground) {
                            MoniGoldDataManager.getInstance().updatePositionList((StuffTableStruct) data, holdings);
                            uiHandler.sendEmptyMessage(2);
                        }

                    }
                });
            }
        }
    }

    /**
     * Applies the two UI updates: message 1 comes from AccountInfoRequest and message 2 from
     * PositionRequest.
     */
    public class UiHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MoniGoldHome.this.assetSummary = MoniGoldHome.this.parseAssetSummary((CtrlStruct) msg.obj);
                    if (MoniGoldHome.this.assetSummary != null) {
                        String ratioText = "--";
                        double marketValue = 0.0D;
                        double costValue = 0.0D;
                        // Example: market "250", cost "200" and ratio "--" give (250 − 200) × 100
                        // / 200 = 25.0, then formatNumber with 2 decimals plus "%"; a ratio field
                        // of "0.0512" is used directly as 0.0512 × 100 = 5.12. If either value is
                        // not a number, both stay 0.0 and the ratio shows "--".
                        if (StringUtils2.isNumber(MoniGoldHome.this.assetSummary.costValue) && StringUtils2.isNumber(MoniGoldHome.this.assetSummary.marketValue)) {
                            marketValue = Double.parseDouble(MoniGoldHome.this.assetSummary.marketValue);
                            costValue = Double.parseDouble(MoniGoldHome.this.assetSummary.costValue);
                            if (!TextUtils.equals(MoniGoldHome.this.assetSummary.profitRatio, "--") && StringUtils2.isNumber(MoniGoldHome.this.assetSummary.profitRatio)) {
                                ratioText = TradeRequestManager.formatNumber(Double.parseDouble(MoniGoldHome.this.assetSummary.profitRatio) * 100.0D, 2) + "%";
                            } else if (costValue != 0.0D) {
                                ratioText = TradeRequestManager.formatNumber((marketValue - costValue) * 100.0D / costValue, 2) + "%";
                            } else if (marketValue != 0.0D) {
                                ratioText = "100%";
                            } else {
                                ratioText = "0%";
                            }
                        }

                        MoniGoldHome.this.updateAccountInfo(TradeRequestManager.formatNumber(marketValue, 2), TradeRequestManager.formatNumber(costValue, 2), ratioText);
                    }
                    break;
                case 2:
                    // Nothing is shown until the first holdings list exists.
                    if (MoniGoldHome.this.holdings != null) {
                        Iterator iterator = MoniGoldHome.this.holdings.iterator();

                        int totalProfit = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                MoniGoldHome.this.capitalView.updateYingkui(String.valueOf(totalProfit));
                                break;
                            }
                            GoldPositionItem item = (GoldPositionItem) iterator.next();
                            // One item whose profit is not an integer replaces the whole total
                            // with "--" and stops the sum; profits "120" and "-30" give "90", and
                            // an empty list gives "0".
                            if (!StringUtils2.isInteger(item.getProfit())) {
                                MoniGoldHome.this.capitalView.updateYingkui("--");
                                break;
                            }
                            totalProfit = Integer.valueOf(item.getProfit()).intValue() + totalProfit;
                        }
                    }
                    break;
            }

        }
    }

}
