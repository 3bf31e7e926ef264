/*
 * Shows a chosen option contract, a header for its underlying (name plus two quote values from its
 * extra params, with colours), and previous/next buttons that step through related contracts
 * ordered by expiry. A contract arrives through parseRuntimeParam, setContentStock or a nav click.
 * setContentStock looks up the underlying in the list loaded by listLoader and passes it to
 * setSelectedStock, which can ask quoteManager for the underlying's quote list. The quote listener
 * finds the group holding the selected code, sorts it, finds selectedIndex and rebuilds the
 * buttons. StockRequester fetches unit data for the underlying into the shared StockUnitProvider,
 * which the public getters read for the selected contract.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.StockListResult;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.StockQuoteManager;
import unnamed.StockListLoader;
import unnamed.StockUnitProvider;
import unnamed.OptionUtils;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.RequestHelper;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;

/**
 * Child views are looked up in onFinishInflate, so the layout must contain all six ids before any
 * other method runs; until then the view fields are null.
 */
public class OptionHYChooseComponent extends LinearLayout implements View.OnClickListener, PageLifecycle {
    private TextView preDateView;

    private TextView nextDateView;

    private TextView firstCenterView;

    private TextView firstLeftView;

    private TextView firstRightView;

    /**
     * The contract being worked with; only setContentStock replaces it, and it compares by
     * reference, so an equal but distinct object still counts as a change.
     */
    private EQBasicStockInfo selectedStock;

    /**
     * Underlying found for selectedStock through OptionUtils.findTypeStock; its code decides
     * whether setSelectedStock reuses the current stockList or requests new quotes.
     */
    private EQBasicStockInfo typeStock;

    /**
     * Filled by the listLoader callback; before that, findTypeStock gets null and setContentStock
     * finds no underlying, so no quote request is made.
     */
    private List<EQBasicStockInfo> stockInfos;

    /**
     * Records of one quote group, sorted by expiry; null until the quote listener finds a group
     * containing selectedStock, and set back to null by parseRuntimeParam.
     */
    private ArrayList<StockListResult.StockRecord> stockList;

    private StockListLoader listLoader;

    /**
     * Position of selectedStock in stockList; the nav buttons show the records at selectedIndex -
     * 1 and selectedIndex + 1.
     */
    private int selectedIndex = 0;

    private StockRequester stockRequester;

    private OnStockChangedListener stockChangedListener;

    private StockQuoteManager quoteManager;

    private TextView typeView;

    public OptionHYChooseComponent(Context context) {
        super(context);
    }

    public OptionHYChooseComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionHYChooseComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: initViews resolves the views that applyTheme and bindListeners use, and
     * initData creates the loader and managers that the lifecycle callbacks use.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        typeView = findViewById(R.id.rl_type);
        preDateView = findViewById(R.id.tv_pre_date);
        nextDateView = findViewById(R.id.tv_next_date);
        firstLeftView = findViewById(R.id.tv_first_left);
        firstCenterView = findViewById(R.id.tv_first_center);
        firstRightView = findViewById(R.id.tv_first_right);

        applyTheme();
    }

    private void initData() {
        listLoader = new StockListLoader();
        // When the list arrives, the underlying is resolved again for the current selection, which
        // covers a setContentStock call made before the list existed; only the header is refreshed
        // here and no quote request is sent.
        listLoader.setCallback(new StockListLoader.StockListCallback() {
            @Override
            public void onLoaded(List<EQBasicStockInfo> infos) {
                stockInfos = infos;
                EQBasicStockInfo stockTemp = OptionUtils.findTypeStock(stockInfos, selectedStock);
                if (stockTemp != null) {
                    typeStock = stockTemp;
                    updateTypeStockView();
                }
            }
        });
        stockRequester = new StockRequester();

        quoteManager = new StockQuoteManager();
        // Each quote response also refreshes unit data for the current underlying before the
        // records are scanned.
        quoteManager.setListener(baseHydwquotelist -> {
            stockRequester.setStock(typeStock);
            stockRequester.request();
            StockListResult.StockRecord selectStr = null;
            if (baseHydwquotelist != null
                    && baseHydwquotelist.getEntries() != null
                    && !baseHydwquotelist.getEntries().isEmpty()) {
                // Groups are scanned in map order. The first group with a record whose call or put
                // code (field 4) equals the selected code is used, and the method returns after
                // it; if no group matches, stockList and selectedIndex keep their previous values.
                for (Map.Entry<String, StockListResult.StockListEntry> entry : baseHydwquotelist.entries.entrySet()) {
                    ArrayList<StockListResult.StockRecord> list = new ArrayList<>();
                    Iterator<Map.Entry<String, StockListResult.StockRecord>> it = entry.getValue().getRecords().entrySet().iterator();
                    boolean isPost = false;
                    while (it.hasNext()) {
                        Map.Entry<String, StockListResult.StockRecord> entry1 = it.next();
                        StockListResult.StockRecord newStockRecord = entry1.getValue();
                        list.add(newStockRecord);
                        // If several records in one group match, selectStr ends up as the last of
                        // them in iteration order.
                        if (selectedStock.mStockCode.equals(newStockRecord.callData.get(4))
                                || selectedStock.mStockCode.equals(newStockRecord.putData.get(4))) {
                            isPost = true;
                            selectStr = newStockRecord;
                        }
                    }
                    if (!isPost) {
                        continue;
                    }
                    // Sorts ascending by expiry parsed as a number. Equal values keep their
                    // order, and unparsable values sort after all numeric ones.
                    Collections.sort(list, (e1, e2) -> Double.compare(parseExpiry(e1.expiry), parseExpiry(e2.expiry)));
                    stockList = list;
                    // The match is by reference, which works because the sorted list holds the
                    // same record objects; a match at sorted position 2 sets selectedIndex to 2.
                    for (int i = 0; i < stockList.size(); i++) {
                        StockListResult.StockRecord next = stockList.get(i);
                        if (next == selectStr) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    updateNavButtons();
                    return;
                }
            }
        });
    }

    /**
     * Turns an expiry such as "20" into 20.0; any parse failure, null included, yields NaN.
     */
    private static double parseExpiry(String expiry) {
        try {
            return Double.parseDouble(expiry);
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /**
     * Linear search that returns the first index whose call or put code equals the stock's code,
     * or -1 when the stock or stockList is null or nothing matches.
     */
    private int indexOfStock(EQBasicStockInfo stock) {
        if (stock != null && stockList != null) {
            int size = stockList.size();
            for (int i = 0; i < size; i++) {
                StockListResult.StockRecord temp = stockList.get(i);
                if (stock.mStockCode.equals(temp.callData.get(4))
                        || stock.mStockCode.equals(temp.putData.get(4))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Rebuilds both nav buttons from the records next to selectedIndex; a missing neighbour, an
     * empty list or no selection shows the 无合约 placeholder and removes the click handler.
     */
    private void updateNavButtons() {
        if (stockList == null || stockList.isEmpty() || selectedStock == null) {
            preDateView.setText("无合约");
            preDateView.setOnClickListener(null);
            nextDateView.setText("无合约");
            nextDateView.setOnClickListener(null);
        } else {
            int preIndex = selectedIndex - 1;
            int nextIndex = selectedIndex + 1;

            String selectedStockName = selectedStock.mStockName;
            // When the selected name contains 沽, the neighbours' put side is shown, otherwise
            // their call side, so stepping stays on the same side.
            boolean isSh = containsMarker(selectedStockName);

            HashMap<Integer, String> preHashMap = null;
            // With three records and selectedIndex 0, preIndex is -1 and the previous button gets
            // the placeholder, while nextIndex 1 shows record 1.
            if (preIndex >= 0) {
                StockListResult.StockRecord preRecord = stockList.get(preIndex);
                preHashMap = isSh ? preRecord.putData : preRecord.callData;
            }
            HashMap<Integer, String> nextHashMap = null;
            if (nextIndex < stockList.size()) {
                StockListResult.StockRecord nextRecord = stockList.get(nextIndex);
                nextHashMap = isSh ? nextRecord.putData : nextRecord.callData;
            }

            if (preHashMap == null) {
                preDateView.setText("无合约");
                preDateView.setOnClickListener(null);
            } else {
                // The label is the part of field 55 after the marker, a newline, then field 10 of
                // the same map; the text appears after 200 ms, but the click handler is attached
                // at once.
                final String preStr = extractNamePart(preHashMap.get(55)) + "\n" + preHashMap.get(10);
                final HashMap<Integer, String> preHashMapTemp = preHashMap;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        preDateView.setText(preStr);
                    }
                }, 200);
                // The index is set before setContentStock so the step holds even if indexOfStock
                // finds nothing; setContentStock overwrites it when the code is found.
                preDateView.setOnClickListener(view -> {
                    StatisticsUtil.recordClick("left", true);
                    selectedIndex = preIndex;
                    setContentStock(toStockInfo(preHashMapTemp));
                });
            }

            if (nextHashMap == null) {
                nextDateView.setText("无合约");
                nextDateView.setOnClickListener(null);
            } else {
                final String nextStr = extractNamePart(nextHashMap.get(55)) + "\n" + nextHashMap.get(10);
                final HashMap<Integer, String> nextHashMapTemp = nextHashMap;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextDateView.setText(nextStr);
                    }
                }, 200);
                nextDateView.setOnClickListener(view -> {
                    StatisticsUtil.recordClick("right", true);
                    selectedIndex = nextIndex;
                    setContentStock(toStockInfo(nextHashMapTemp));
                });
            }
        }
    }

    /**
     * Splits on 沽 when present, otherwise on 购, and returns the piece after the first marker. For
     * "AB沽CD" that is "CD"; with no marker the split gives one piece and the result is empty.
     */
    private String extractNamePart(String s) {
        String[] test;
        if (containsMarker(s)) {
            test = s.split("沽");
        } else {
            test = s.split("购");
        }
        if (test.length > 1) {
            return test[1];
        }
        return "";
    }

    /**
     * Empty or null input counts as having no marker.
     */
    private boolean containsMarker(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.contains("沽");
    }

    private void bindListeners() {
        typeView.setOnClickListener(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Stops list loading while the page is hidden; onForeground requests the list again.
        if (listLoader != null) {
            listLoader.stop();
        }
    }

    @Override
    public void onForeground() {
        if (listLoader != null) {
            listLoader.request();
        }
    }

    /**
     * Colours and backgrounds come from ThemeManager so they follow the current theme; the three
     * header labels get the text colour and the nav buttons the hint colour.
     */
    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.common_text);
        int hintColor = ThemeManager.getColor(getContext(), R.color.selfcode_stockcode_textcolor);
        int bgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.shape_moni_futures_price_edit_bg);
        typeView.setTextColor(textColor);
        typeView.setBackgroundResource(bgRes);
        typeView.setHintTextColor(hintColor);
        firstLeftView.setTextColor(textColor);
        firstRightView.setTextColor(textColor);
        firstCenterView.setTextColor(textColor);
        nextDateView.setTextColor(hintColor);
        nextDateView.setBackgroundResource(bgRes);
        nextDateView.setHintTextColor(hintColor);
        preDateView.setTextColor(hintColor);
        preDateView.setBackgroundResource(bgRes);
        preDateView.setHintTextColor(hintColor);
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Clearing stockList makes the next setSelectedStock take its request branch even for the
        // same underlying, so fresh quotes are fetched for the new contract.
        stockList = null;
        selectedIndex = 0;
        Object runtimeData = param.getValue();
        if (runtimeData instanceof EQBasicStockInfo) {
            setContentStock((EQBasicStockInfo) runtimeData);
        }
    }

    /**
     * Builds a stock with field 55 as name, field 4 as code and field 34338 as market; a null map
     * gives null, which setContentStock ignores.
     */
    private EQBasicStockInfo toStockInfo(HashMap<Integer, String> hashMap) {
        if (hashMap == null) {
            return null;
        }
        String market = hashMap.get(34338);
        String code = hashMap.get(4);
        String name = hashMap.get(55);
        return new EQBasicStockInfo(name, code, market);
    }

    @Override
    public void onClick(View view) {
        // Only the type view registers this listener; the click is logged, and action 11911 is
        // dispatched through MiddlewareProxy.
        if (view == typeView) {
            StatisticsUtil.recordClickWithParam("suosuo", new StatParam(String.valueOf(11911)), true);
            MiddlewareProxy.executorAction(new ActionRequest(1, 11911));
        }
    }

    public void setContentStock(EQBasicStockInfo stock) {
        if (stock != null && stock != selectedStock) {
            this.selectedStock = stock;
            typeView.setText(this.selectedStock.mStockName);
            // When the new contract is already in stockList, for example after a nav click,
            // selectedIndex follows it; otherwise the old index stays until the quote listener
            // computes it again.
            int index = indexOfStock(selectedStock);
            if (index != -1) {
                selectedIndex = index;
            }
            // Nothing more happens until an underlying is found, so a call made before stockInfos
            // loads only updates the name label.
            EQBasicStockInfo typeStockTemp = OptionUtils.findTypeStock(stockInfos, selectedStock);
            if (typeStockTemp != null) {
                setSelectedStock(typeStockTemp);
            }
        }
    }

    /**
     * Receives the underlying, not the contract. With the same underlying code and a loaded
     * stockList, the listener is told at once. Otherwise typeStock is replaced and, after 500 ms,
     * a quote request is sent; its response rebuilds stockList and calls updateNavButtons again.
     */
    private void setSelectedStock(EQBasicStockInfo stock) {
        // Runs first with the current stockList and selectedIndex, so the buttons follow the new
        // index before any fresh quotes arrive.
        updateNavButtons();
        if (typeStock != null && typeStock.mStockCode.equals(stock.mStockCode) && stockList != null) {
            if (stockChangedListener != null) {
                stockChangedListener.onChanged(selectedStock);
            }
        } else {
            typeStock = stock;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (quoteManager != null) {
                        quoteManager.setStock(stock);
                        quoteManager.request(false);
                    }
                }
            }, 500);

            updateTypeStockView();
        }
    }

    private void updateTypeStockView() {
        if (typeStock != null) {
            firstLeftView.setText(typeStock.mStockName);
            firstCenterView.setText(typeStock.getMoreParamValue("zuixin", "--"));
            // Colour codes come from the stock's extra params, default to -1 when absent, and are
            // mapped to display colours by HexinUtils.
            firstCenterView.setTextColor(HexinUtils.getTransformedColor(Integer.parseInt(typeStock.getMoreParamValue("zuixinColor", "-1")), getContext()));
            firstRightView.setText(typeStock.getMoreParamValue("zhangfu", "--"));
            firstRightView.setTextColor(HexinUtils.getTransformedColor(Integer.parseInt(typeStock.getMoreParamValue("zhangfuColor", "-1")), getContext()));
        }
    }

    public EQBasicStockInfo getSelectedStock() {
        return selectedStock;
    }

    /**
     * These four getters read StockUnitProvider for the selected contract; StockRequester.receive
     * refreshes that data.
     */
    public double getSelectStockMinPriceChangeUnit() {
        return StockUnitProvider.getInstance().getMinPriceChangeUnit(getSelectedStock());
    }

    public String getSelectStockHydw() {
        return StockUnitProvider.getInstance().getHydw(getSelectedStock());
    }

    public String getSelectStockKcBzj() {
        return StockUnitProvider.getInstance().getKcBzj(getSelectedStock());
    }

    public StockUnitProvider.StockUnitInfo getSelectStockInfo() {
        return StockUnitProvider.getInstance().getStockInfo(getSelectedStock());
    }

    public EQBasicStockInfo getTypeStock() {
        return typeStock;
    }

    /**
     * Fetches unit data for the underlying set by setStock; the quote listener calls setStock and
     * then request on every quote response.
     */
    class StockRequester implements DataReceiver {

        private EQBasicStockInfo stock;

        public void setStock(EQBasicStockInfo stock) {
            this.stock = stock;
        }

        @Override
        public void receive(DataStruct response) {
            // Non-table responses are ignored; a table is applied on the UI thread, and the
            // provider is updated before the listener is notified, so the listener's getters see
            // the new data.
            if (response instanceof StuffTableStruct) {
                StuffTableStruct table = (StuffTableStruct) response;
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StockUnitProvider.getInstance().updateData(table);
                        if (stockChangedListener != null) {
                            stockChangedListener.onChanged(selectedStock);
                        }
                    }
                });
            }
        }

        @Override
        public void request() {
            if (stock != null) {
                // The exchange id is 212001 when the name contains 上证 and 212100 otherwise.
                String exchangeId = "212100";
                if (stock.mStockName.contains("上证")) {
                    exchangeId = "212001";
                }
                String stockCode = stock.mStockCode;
                // Makes sure the code ends with O: "12345" becomes "12345O", while "12345O" is
                // left as it is.
                if (!stockCode.endsWith("O")) {
                    stockCode += "O";
                }
                // Two control fields, where 3041 carries the code and 3042 the exchange id; the
                // request goes out under id 22051 on the current page, and replies come back to
                // receive.
                String requestText = String.format("ctrlcount=2\nctrlid_0=3041\nctrlvalue_0=%1$s\nctrlid_1=3042\n" +
                        "ctrlvalue_1=%2$s", stockCode, exchangeId);
                MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(),
                        22051, RequestHelper.createReceiver(this), requestText);
            }
        }
    }

    /**
     * A null listener is allowed, since both setSelectedStock and StockRequester.receive check for
     * it before calling.
     */
    public void setOnStockChangedListener(OnStockChangedListener stockChangedListener) {
        this.stockChangedListener = stockChangedListener;
    }

    /**
     * Always receives selectedStock, the contract, even when the trigger was new data for the
     * underlying.
     */
    public interface OnStockChangedListener {
        void onChanged(EQBasicStockInfo stockInfo);
    }
}
