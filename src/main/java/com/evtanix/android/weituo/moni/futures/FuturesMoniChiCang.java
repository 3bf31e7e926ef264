/*
 * Shows the futures position list in a table page and keeps it in step with contract deposits,
 * live prices and floating profit. requestData first makes sure depositMap is filled, from local
 * storage or through DepositRequest, and only then lets the base page issue its request. That
 * request goes through ChiCangRequest, which wraps a ChiCangListRequest. Received models are
 * stored in chiCangList, passed to dataArriveListener, then fed to YingKuiHelper, whose results
 * refresh the adapter and go on to sumYingKuiListener. A price listener on the order panel writes
 * new buy prices into matching rows of the same shared list.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.model.ChiCangListModel;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChiCangListRequest;
import unnamed.ChiCangTableAdapter;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdHelper;
import unnamed.BaseTableAdapter;
import unnamed.TableNetworkClient;
import unnamed.UiThreadHelper;
import unnamed.YingKuiHelper;

/**
 * 持仓
 */
public class FuturesMoniChiCang extends BaseTablePage implements AdapterView.OnItemClickListener {
    
    private TextView contractLabel;
    /**
     * Assigned only inside the ChiCangRequest constructor, so onForeground and onBackground do
     * nothing until such a client has been built.
     */
    private ChiCangListRequest chiCangRequest;
    private List<ChiCangListModel> chiCangList;
    private YingKuiHelper yingKuiHelper;
    private YingKuiHelper.YingKuiListener sumYingKuiListener;
    private ChiCangClickListener clickListener;
    private ChiCangDataArriveListener dataArriveListener;
    /**
     * Contract code to deposit string; null until loaded from storage or built by
     * DepositRequest.receive, and handed to YingKuiHelper on every position load.
     */
    private Map<String, String> depositMap;
    private String tradeTime;
    
    private boolean noDeposit = false;//无合约保证金时，显示合约，有合约保证金时，显示合约/保证金
    
    public FuturesMoniChiCang(Context context) {
        super(context);
    }
    
    public FuturesMoniChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FuturesMoniChiCang(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void initView() {
        super.initView();
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void initTheme() {
        super.initTheme();
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_buttom_divide_color);
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        contractLabel = (TextView) findViewById(R.id.heyue);
        contractLabel.setTextColor(textColor);
        ((TextView) findViewById(R.id.chicang)).setTextColor(textColor);
        ((TextView) findViewById(R.id.chengben)).setTextColor(textColor);
        ((TextView) findViewById(R.id.fudong)).setTextColor(textColor);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(lineColor);
    }
    
    @Override
    public void onForeground() {
        super.onForeground();
        if (chiCangRequest != null) {
            chiCangRequest.request();
        }
    }
    
    @Override
    public void onBackground() {
        super.onBackground();
        if (chiCangRequest != null) {
            chiCangRequest.cancel();
        }
    }
    
    /**
     * The registered listener ignores selection events and reacts only to price changes.
     */
    public void setStockTradeYDMMListener(StockTradeYDMM stockTradeYDMM) {
        stockTradeYDMM.addStockWDMMSelectChangeListner(new StockTradeYDMM.PriceListener() {
            @Override
            public void notifySelectPrice(int index, String price) {
            }
            
            @Override
            public void notifyPriceChange(boolean isFuturesPrice, String market, String stockCode, String buyPrice, String sellPrice, String topLimitPrice) {
                EQBasicStockInfo stockInfo = stockTradeYDMM.getStockInfo();
                // Rows change only when there is a loaded list and the panel's stock has a
                // non-empty code.
                if (chiCangList != null && stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                    boolean hasPriceNew = false;
                    for (ChiCangListModel chicang : chiCangList) {
                        String oldPrice = chicang.getPrice();
                        // A row is updated only if its code equals the panel's code and the buy
                        // price is non-empty and differs from the row's current price. Example:
                        // row price 3500, new buy price 3500 leaves the row alone; 3502 updates
                        // it.
                        if (stockInfo.mStockCode.equals(chicang.getStockCode()) && !TextUtils.isEmpty(buyPrice) && !buyPrice.equals(oldPrice)) {
                            chicang.updatePrice(buyPrice, true, true);
                            hasPriceNew = true;
                        }
                    }
                    // The adapter is refreshed once after the loop, and only if at least one row
                    // changed.
                    if (hasPriceNew && adapter != null) {
                        adapter.setData(chiCangList);
                    }
                }
            }
        });
    }
    
    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
    
    @Override
    public BaseTableAdapter createTableAdapter() {
        return new ChiCangTableAdapter(getContext());
    }
    
    @Override
    public TableNetworkClient createNetworkClient() {
        return new ChiCangRequest();
    }
    
    /**
     * Ignores the parsed rows and mappings and returns the models stored by onChiCangListReceived.
     */
    @Override
    public List parseTableData(List<String[]> list, List<int[]> mappingList) {
        return chiCangList;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The instanceof check also rejects a null item, and the click is dropped when no listener
        // is set.
        Object object = adapter.getItem(position);
        if (object instanceof ChiCangListModel && clickListener != null) {
            clickListener.onChiCangClick((ChiCangListModel) object);
        }
    }
    
    @Override
    protected String getEmptyTipInfo() {
        return "暂无持仓";
    }
    
    @Override
    public void requestData() {
        // Deposits are looked up only once: when depositMap is null and no earlier pass marked
        // noDeposit.
        if (depositMap == null && !noDeposit) {
            depositMap = FuturesUtil.loadDepositMap(getContext());
            // Nothing was stored, so DepositRequest fetches the deposits and calls the base
            // requestData itself when the reply arrives. Returning here keeps the position request
            // from going out before deposits are known.
            if (depositMap == null) {
                DepositRequest request = new DepositRequest();
                request.request();
                return;
            }
            
        } else {
            // This branch runs on later calls. A map loaded from storage in the branch above
            // updates the label on the next requestData, not on this one.
            updateDepositUi();
        }
        super.requestData();
    }
    
    private void updateDepositUi() {
        // A null or empty map sets noDeposit. After that, with depositMap still null, requestData
        // always takes this branch and never loads the deposits again.
        noDeposit = depositMap == null || depositMap.isEmpty();
        
        if (adapter instanceof ChiCangTableAdapter) {
            ChiCangTableAdapter chicangadapter = (ChiCangTableAdapter) adapter;
            chicangadapter.setNoDeposit(noDeposit);
        }
        contractLabel.setText(noDeposit ? "合约" : "合约/保证金");
    }
    
    public void setOnClickChiCangListener(ChiCangClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public void setOnChiCangDataArriveListener(ChiCangDataArriveListener dataArriveListener) {
        this.dataArriveListener = dataArriveListener;
    }
    
    public void setOnSumZhubiYingKuiListener(YingKuiHelper.YingKuiListener sumYingKuiListener) {
        this.sumYingKuiListener = sumYingKuiListener;
    }
    
    interface ChiCangClickListener {
        
        void onChiCangClick(ChiCangListModel chiCangListModel);
    }
    
    interface ChiCangDataArriveListener {
        
        void notifyChiCangDataArrived(List<ChiCangListModel> models);
    }
    
    class ChiCangRequest extends TableNetworkClient implements ChiCangListRequest.ChiCangListener {
        
        ChiCangRequest() {
            // Each construction replaces the outer chiCangRequest field with a new request whose
            // listener is this client.
            super(-1, -1, new int[0]);
            chiCangRequest = new ChiCangListRequest();
            chiCangRequest.setChiCangListener(this);
        }
        
        @Override
        public void request() {
            chiCangRequest.request();
        }
        
        @Override
        public void onChiCangListReceived(DataStruct data, List<ChiCangListModel> models) {
            // Stored before super.receive so that parseTableData, which returns this field, sees
            // the new list if the base class reads it there.
            chiCangList = models;
            super.receive(data);
            // Listener notification and the profit calculation are posted to the UI thread because
            // this callback may arrive on another thread.
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dataArriveListener != null) {
                        dataArriveListener.notifyChiCangDataArrived(chiCangList);
                    }
                    loadYingKui();
                }
            });
        }
        
        private void loadYingKui() {
            // One helper is created lazily and reused. Each call re-sets its list, trade time,
            // deposits and listener before requesting.
            if (yingKuiHelper == null) {
                yingKuiHelper = new YingKuiHelper();
            }
            yingKuiHelper.setChiCangList(chiCangList);
            yingKuiHelper.setTradeTime(tradeTime);
            yingKuiHelper.setDepositMap(depositMap);
            yingKuiHelper.setYingKuiListener(new YingKuiHelper.YingKuiListener() {
                @Override
                public void receiveFuDongYingKui(String value) {
                    // Each floating-profit result re-sets the adapter with the current list, so
                    // the rows are redrawn before the sum is forwarded.
                    adapter.setData(chiCangList);
                    if (sumYingKuiListener != null) {
                        sumYingKuiListener.receiveFuDongYingKui(value);
                    }
                }
                
                @Override
                public void receiveTotalYingkui(Double value) {
                    if (sumYingKuiListener != null) {
                        sumYingKuiListener.receiveTotalYingkui(value);
                    }
                }
            });
            yingKuiHelper.request();
        }
    }
    
    class DepositRequest implements DataReceiver {
        
        @Override
        public void receive(DataStruct data) {
            if (data instanceof StuffTableStruct) {
                StuffTableStruct table = (StuffTableStruct) data;
                // The two rows are paired by index. Codes without a price at the same index are
                // dropped, and a repeated code keeps its last price. Example: 3 codes and 2 prices
                // give a map of 2 entries.
                String[] codes = table.getStringRow(2102);
                String[] prices = table.getStringRow(3705);
                depositMap = new HashMap<String, String>();
                for (int i = 0; i < codes.length; i++) {
                    if (i < prices.length) {
                        depositMap.put(codes[i], prices[i]);
                    }
                }
                FuturesUtil.saveDepositMap(getContext(), depositMap);
            }
            // Runs even when the reply is not a table. depositMap then stays null, and
            // updateDepositUi marks noDeposit and shows the plain contract label.
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDepositUi();
                }
            });
            // Calls the base requestData directly, skipping this class's override so the deposit
            // check is not entered again. This call is made on the receiving thread, not posted.
            FuturesMoniChiCang.super.requestData();
        }
        
        @Override
        public void request() {
            MiddlewareProxy.request(
                    MiddlewareProxy.getCurrentPageId(),
                    22835,
                    InstanceIdHelper.getInstanceId(this),
                    "");
        }
    }
}
