/*
 * Shows today's margin-trading orders or fills as a column table, and also answers one-off
 * withdrawal-status lookups for other code. initPageType reads the current page id when the page
 * comes to the foreground. Id 2864 gives the order (entrust) mode with a cancel manager, and 2865
 * gives the other mode; both modes pick the request ids. request and scanWithdrawalsStatus send
 * the query. receive then passes a table reply either to a waiting callback or to the base table.
 * The base table's rows reach ModelHandler, which stores them as the model, refreshes the adapter
 * and shows or hides the empty view.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.Action2;
import unnamed.ActionRequest2;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.CheDanManager;
import unnamed.CheDanResultListener;
import unnamed.CheDanRowInfo;
import unnamed.ComponentContainerListener;
import unnamed.DataCallback;
import unnamed.DataStruct;
import unnamed.EventCenter;
import unnamed.RefreshClickHandler;
import unnamed.StringUtils2;
import unnamed.TableData;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.TradeRequestCenter;
import unnamed.ViewClickBinder;

public class RZRQTodayQueryPage extends WeiTuoColumnDragableTable implements ComponentContainerListener, CheDanResultListener, CheDanManager.CheDanListener, EventCenter.EventCenterListener {
    /**
     * Both ids stay -1 until initPageType sees page id 2864 or 2865. While either is still -1,
     * requestWithCallback sends nothing.
     */
    private int requestType = -1;
    private int requestFunctionId = -1;
    private CheDanManager cheDanManager = null;
    private EQBasicStockInfo stockInfo;
    /**
     * Non-null only during a scanWithdrawalsStatus lookup; a plain request() resets it to null.
     * This field decides where receive sends the next table reply.
     */
    private DataCallback callback;
    /**
     * Matched against columns 2135 and 2102 of each row in parseWithdrawStatus. Only
     * scanWithdrawalsStatus sets them.
     */
    private String filterKey;
    private String filterValue;
    private ImageView emptyIcon;
    private View emptyLayout;

    public RZRQTodayQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        uiHandler = new ModelHandler();
        mDataIds.clear();
        mDataIds.add(Integer.valueOf(2102));
        mDataIds.add(Integer.valueOf(4001));
    }

    public RZRQTodayQueryPage(Context context) {
        super(context);
        uiHandler = new ModelHandler();
        mDataIds.clear();
        mDataIds.add(Integer.valueOf(2102));
        mDataIds.add(Integer.valueOf(4001));
    }

    public void request() {
        requestWithCallback(null);
    }

    /**
     * The callback is stored before the id check. A call made before onForeground still replaces
     * the callback, even though no request goes out. Clearing needRefresh makes the refresh button
     * depend on the base canClick until data flags it again.
     */
    private void requestWithCallback(DataCallback callback) {
        this.callback = callback;
        if (this.requestType != -1 && this.requestFunctionId != -1) {
            this.needRefresh = false;
            MiddlewareProxy.request(this.requestFunctionId, this.requestType, getInstanceId(), "ctrlcount=1\r\nctrlid_0=2092\r\nctrlvalue_0=1");
        }
    }

    /**
     * While a callback is pending, a StuffTableStruct reply goes only to that callback, so the
     * visible table is not updated by it. Every other reply first goes through the account check
     * and then to the base table.
     */
    public void receive(DataStruct data) {
        if (data instanceof StuffTableStruct && this.callback != null) {
            this.callback.onResult(parseWithdrawStatus(data));
        } else {
            handleRequestAccount(data);
            super.receive(data);
        }
    }

    /**
     * Acts only in the 2865/2014 mode. The reply is handed on only when account 119 exists and
     * matches the "requestAccount" extra attached to the data.
     */
    private void handleRequestAccount(DataStruct data) {
        if (this.requestFunctionId == 2865 && this.requestType == 2014) {
            AccountInfo info = AccountManager.getAccount(119);
            if (info != null && info.isSameAccount((AccountInfo) data.getExtraData("requestAccount"))) {
                TradeRequestCenter.getInstance().handleResponse(info, 2, data);
            }
        }
    }

    /**
     * Returns the first row whose column 2135 equals filterKey and whose column 2102 passes
     * isFilterMatch. revoked is true only when column 4001 is exactly "4". If the conversion gives
     * null or no row matches, an empty CheDanRowInfo comes back. Example: filterValue "" makes
     * every stock code match, so the first row with the right account wins.
     */
    private CheDanRowInfo parseWithdrawStatus(DataStruct struct) {
        CheDanRowInfo info = new CheDanRowInfo();
        TableData tableData = convertToTableData((StuffTableStruct) struct);
        if (tableData == null) {
            return info;
        }
        for (int i = 0; i < tableData.rows; i++) {
            String requestAccount = tableData.getValue(i, 2135);
            String stockcode = tableData.getValue(i, 2102);
            if (TextUtils.equals(this.filterKey, requestAccount) && isFilterMatch(this.filterValue, stockcode)) {
                info.status = tableData.getValue(i, 2105);
                info.revoked = TextUtils.equals(tableData.getValue(i, 4001), "4");
                return info;
            }
        }
        return info;
    }

    /**
     * An empty value on either side counts as a match. Two non-empty values must be equal, so
     * "600000" against "600001" fails.
     */
    private boolean isFilterMatch(String filterKey, String filterValue) {
        return TextUtils.isEmpty(filterKey) || TextUtils.isEmpty(filterValue) || TextUtils.equals(filterKey, filterValue);
    }


    public void onFinishInflate() {
        super.onFinishInflate();
        // Registered here and removed in onRemove, so the login handlers below run only while the
        // page is attached.
        EventCenter.getInstance().addListener(this);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyLayout = findViewById(R.id.empty_layout);
    }

    public void onForeground() {
        // Runs before super.onForeground so the request ids and the cancel manager exist before
        // the base class's foreground work uses them.
        initPageType();
        super.onForeground();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        getListView().setBackgroundColor(getResources().getColor(R.color.transparent));
        if (header != null) header.setBackgroundColor(getResources().getColor(R.color.transparent));
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
    }

    private void initPageType() {
        if (!(MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getCurrentPage() == null)) {
            this.requestFunctionId = MiddlewareProxy.getUiManager().getCurrentPage().getId();
            if (this.requestFunctionId == 2864) {
                this.requestType = 2015;
                // The cancel manager is created only in entrust mode.
                // performOnItemClickUserDefined reaches it only after isEntrustPage, so the other
                // mode never touches the null field.
                this.cheDanManager = new CheDanManager(getContext(), "jiaoyi_chedan_rzrq");
                this.cheDanManager.setCheDanListener((CheDanManager.CheDanListener) this);
                this.cheDanManager.setCheDanResultListener((CheDanResultListener) this);
            } else if (this.requestFunctionId == 2865) {
                this.requestType = 2014;
            }
        }
    }

    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View refresh = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, params);
        if (refresh != null) {
            ViewClickBinder.bind(refresh, getCommonRefreshClickHandler());
            title.setRightView(refresh);
        }
        return title;
    }

    /**
     * Built once and cached in dataManager, so every title bar built later shares the same
     * handler. Clicks are allowed while needRefresh is set, or whenever the base handler allows
     * them.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (this.dataManager == null) {
            this.dataManager = new RefreshClickHandler(new OnClickListener() {
                public void onClick(View arg0) {
                    RZRQTodayQueryPage.this.request();
                }
            }) {
                public boolean canClick() {
                    return RZRQTodayQueryPage.this.needRefresh || super.canClick();
                }
            };
        }
        return this.dataManager;
    }

    private boolean isEntrustPage() {
        return this.requestFunctionId == 2864;
    }

    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int position, long id, EQBasicStockInfo stockInfo) {
        // A row leads to a cancel request only in entrust mode and when its column 4001 is "1" or
        // "3". Any other row falls through to the base click handling.
        if (this.model != null && isEntrustPage()) {
            String wtZT = this.model.getValue(position, 4001);
            if (TextUtils.equals(wtZT, "1") || TextUtils.equals(wtZT, "3")) {
                String stockCode = this.model.getValue(position, 2135);
                String bs = this.model.getValue(position, 2109);
                boolean isBuy = true;
                // A side text containing the sell character marks a sell order. A null or other
                // text stays a buy.
                if (bs != null && bs.contains("卖")) {
                    isBuy = false;
                }
                if (!TextUtils.isEmpty(stockCode)) {
                    String marketID = this.model.getValue(position, 2102);
                    String stockName = this.model.getValue(position, 2103);
                    String wtBH = this.model.getValue(position, 2126);
                    // Kept so that goToTransactionPage can open the trade screen for this stock
                    // after a successful cancel.
                    this.stockInfo = new EQBasicStockInfo(stockName, marketID);
                    // A non-numeric order number, or a null one, is stored as 0 rather than
                    // parsed.
                    this.stockInfo.mWTOrderNum = StringUtils2.isNumeric(wtBH) ? Integer.valueOf(wtBH).intValue() : 0;
                    this.cheDanManager.requestCheDan(this.requestFunctionId, 2012, 2849, 2013, stockCode, marketID, isBuy, 2);
                    return;
                }
            }
        }
        super.performOnItemClickUserDefined(adapterView, view, position, id, stockInfo);
    }

    protected void requestData() {
    }

    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        return new ColumnDragableTable.BaseDataCollect(-1, this.requestType, this.requestFunctionId, 8, null, null, null);
    }

    /**
     * Action 2 opens the trade screen, with modify picking buy or sell. Any other action just
     * reloads the list, as a failure does.
     */
    public void handleCheDanSuccess(int action, boolean modify) {
        if (action == 2) {
            goToTransactionPage(modify);
        } else {
            request();
        }
    }

    public void handleCheDanFail() {
        request();
    }

    public void onRemove() {
        super.onRemove();
        if (this.cheDanManager != null) {
            this.cheDanManager.release();
            this.cheDanManager = null;
        }
        EventCenter.getInstance().removeListener(this);
    }

    public void handleLoginSuccssEvent(String userCookie, String account) {
        if (this.cheDanManager != null) {
            this.cheDanManager.dismissDialog();
        }
    }

    public void handleLoginFailEvent() {
        if (this.cheDanManager != null) {
            this.cheDanManager.dismissDialog();
        }
    }

    public void scanWithdrawalsStatus(DataCallback callback, String filterKey, String filterValue) {
        this.filterKey = filterKey;
        this.filterValue = filterValue;
        requestWithCallback(callback);
    }

    /**
     * true opens cache 2843 and false opens cache 2844, always through request 2897 with the stock
     * saved by the last row click.
     */
    public void goToTransactionPage(boolean isBuy) {
        int cacheID = 2843;
        if (!isBuy) {
            cacheID = 2844;
        }
        Action2 action = new ActionRequest2(1, 2897, cacheID);
        action.setParam(new EQParam(1, this.stockInfo));
        MiddlewareProxy.executorAction(action);
    }

    public boolean getBottomVisiable() {
        return true;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
        if (this.cheDanManager != null) {
            this.cheDanManager.dismissDialog();
        }
    }

    public void onComponentContainerRemove() {
    }

    protected String getNoDataTipStr() {
        if (this.requestFunctionId == 2864) {
            return getResources().getString(R.string.weituo_no_weituo_data);
        }
        return getResources().getString(R.string.weituo_no_chengjiao_data);
    }

    /**
     * The layout is toggled only when the icon was found at inflate time. The base tip handling
     * runs in every case.
     */
    protected void showNoDataTip(boolean showTip, String noDataString) {
        if (this.emptyIcon != null) {
            if (showTip) {
                this.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.emptyLayout.setVisibility(View.GONE);
            }
        }
        super.showNoDataTip(showTip, noDataString);
    }

    public class ModelHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only a TableData payload is used. Any other what code or payload is dropped
                    // without a change.
                    if (msg.obj instanceof TableData) {
                        RZRQTodayQueryPage.this.model = (TableData) msg.obj;
                        // The adapter and header are refreshed only when an adapter exists, but
                        // the empty-view choice below still runs.
                        if (RZRQTodayQueryPage.this.getSimpleListAdapter() != null) {
                            RZRQTodayQueryPage.this.getSimpleListAdapter().updateData(RZRQTodayQueryPage.this.model);
                            RZRQTodayQueryPage.this.setHeaderValues(RZRQTodayQueryPage.this.model.getTableHeads(), RZRQTodayQueryPage.this.model.getDataIds());
                            RZRQTodayQueryPage.this.setListState();
                        }
                        // A table with no rows shows the tip chosen by getNoDataTipStr. A table
                        // with at least one row hides it.
                        if (RZRQTodayQueryPage.this.model.getRowCount() < 1) {
                            RZRQTodayQueryPage.this.showNoDataTip(true, RZRQTodayQueryPage.this.getNoDataTipStr());
                            return;
                        } else {
                            RZRQTodayQueryPage.this.showNoDataTip(false, RZRQTodayQueryPage.this.getNoDataTipStr());
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
