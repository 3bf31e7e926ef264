/*
 * Shows the user's stock holdings as a column-draggable table whose rows are pushed in from
 * outside and are never requested by the table itself. notifySetData turns StockListModel rows
 * into a StockTableData model and hands it to the inherited messageHandler. Tapping a row toggles
 * an inline function bar, and its buttons route through onFunctionClick to buy, sell, quote,
 * detail or condition pages. Buy, sell and detail first make sure the bound account is logged in.
 * A two-step sideways scroll guide runs after data arrives, while a counter kept in shared
 * preferences is below 2. The account, its extra GgtFrame info and the total-asset text set
 * through setZZC are shared state used by the login flows and the ratio text.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;
import com.evtanix.android.weituo.view.ChiCangFunctionButton;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQYKGoToParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.app.event.struct.EQGGTStockInfo;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MarketUtils;
import unnamed.StockTableData;
import unnamed.TableData;
import unnamed.ResponseData;
import unnamed.JumpParam;
import unnamed.StockRatioCalculator;
import unnamed.AccountBindingHelper;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.LoginStateListener;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.ActionCallback;
import unnamed.GgtFrame;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.EventCenter;
import unnamed.AccountInfo2;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.TitleLabelList;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.PageJumper;
import unnamed.TradeConstants;
import unnamed.DataStruct;
import unnamed.StatisticsUtil;
import unnamed.StockListDataHolder;
import unnamed.AccountHelper;
import unnamed.StringList;
import unnamed.StringUtils2;

/*
持仓列表
*/
public class ZCChiCangList extends WeiTuoColumnDragableTable implements ChiCangFunctionButton.ChiCangFunctionListener
{
    /** 持仓列表各列的数据id */
    public static final int DATAID_STOCK_CODE      = 4;
    /**
     * Row value key of the stock name; together with the code it must be non-empty for
     * getStockInfo to build a stock.
     */
    public static final int DATAID_STOCK_NAME      = 55;
    /**
     * Row value key of the trade channel; openStockPage picks a GGT stock type when this value is
     * "8" or "9".
     */
    public static final int DATAID_TRADE_CHANNEL   = 2109;

    /**
     * Column width of the empty arrays that clearData builds.
     */
    public static final int ROW_COLUMN_NUM        = 5;

    /**
     * Account the holdings belong to; it is replaced by refreshAccountInfo and read by every login
     * and page-jump path.
     */
    private AccountInfo account;

    /*
     * 滚动引导已执行次数的存储键，次数小于2时才展示滚动引导，每次执行完滚动后累加
     */
    private final static String sp_key_zichang_chicang_liebiao_scroll_guide_times =
            "sp_key_chicang_liebiao_scroll_guide_times";


    /**
     * Set in onForeground from the stored counter and cleared once the guide runs, so one
     * foreground session shows the guide at most once.
     */
    private boolean scrollGuideEnabled = true;

    /**
     * Sort number passed to the base data collect; both constructors set it to 9.
     */
    private int sortId;

    /**
     * Five header texts, pushed to this table's header, to the nearest MytradeCapitalFrameLayout
     * ancestor and to every built model.
     */
    private static final String[] headerNames =
    { "市值", "盈亏", "当日盈亏", "持仓/可用", "成本/现价" };

    /**
     * Inflation constructor chain: sortId is set before initView, which clears the inherited data
     * ids and turns off header sorting.
     */
    public ZCChiCangList(Context context)
    {
        super(context);
        sortId = 9; // 主动排序号
        initView();
    }

    public ZCChiCangList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        sortId = 9; // 主动排序号
        initView();
    }

    /**
     * Turns off vertical scrolling for the inner list after inflation, leaving only the columns to
     * scroll sideways.
     */
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // 去掉持仓列表的竖向滚动
        getListView().setIsCanScrollY(false);
    }

    @Override
    public void onForeground()
    {
        // Reset before super runs so any expanded function bar is collapsed when the page returns.
        selectedPosition = -1;
        super.onForeground();
        updateParentTopHeader();
        // The guide stays enabled only while the stored run count is 0 or 1; once it reaches 2 it
        // never shows again.
        scrollGuideEnabled = SharedPrefsHelper.getInt(
                "_sp_selfcode_tip", sp_key_zichang_chicang_liebiao_scroll_guide_times, 0) < 2;

        // Refreshes the account before any button can use it, so login checks see the latest login
        // time.
        refreshAccountInfo();

        setHeaderValues(headerNames);
        ListView listView = getListView();
        if (listView != null)
        {
            listView.setDivider(new ColorDrawable(ThemeManager
                    .getColor(getContext(), R.color.list_divide_color)));
            listView.setDividerHeight(1);
            listView.setSelector(R.color.transparent);
        }
    }

    /**
     * Walks up the view tree until it meets a MytradeCapitalFrameLayout and gives it the same
     * header texts; if no ancestor matches, the loop ends at a null parent and nothing happens.
     */
    private void updateParentTopHeader()
    {
        ViewGroup parent = (ViewGroup) getParent();
        while (parent != null)
        {
            if (parent instanceof MytradeCapitalFrameLayout)
            {
                MytradeCapitalFrameLayout topBarFrame = (MytradeCapitalFrameLayout) parent;
                topBarFrame.setTopHeaderValues(headerNames);
                break;
            }
            parent = (ViewGroup) parent.getParent();
        }
    }

    /**
     * Clears the inherited data id list and turns off header sorting, since column data comes only
     * from pushed models.
     */
    private void initView()
    {
        mDataIds.clear();
        if (header != null)
        {
            header.setSortable(false);
        }
    }

    public void setAccount(AccountInfo accountInfo)
    {
        account = accountInfo;
    }

    /**
     * Fills the unused ids with -1 and passes only sortId; header sorting is turned off again on
     * each call.
     */
    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect()
    {
        setHeaderSortAble(false);
        return new ColumnDragableTable.BaseDataCollect(-1, -1, -1, sortId, null, null, null);
    }

    /**
     * Left empty, so the base table never shows its own no-data tip.
     */
    @Override
    public void showNoDataTip(boolean show, String msg)
    {
    }

    /**
     * The request overrides are empty because rows arrive only through notifySetData.
     */
    @Override
    public void request()
    {
    }

    @Override
    public void request(int pageId)
    {
    }

    /**
     * Always true, so every row tap reaches performOnItemClickPopView.
     */
    @Override
    public boolean getItemClickAble()
    {
        return true;
    }

    @Override
    public void requestData()
    {
    }

    /**
     * Text used when the holdings list has no rows.
     */
    @Override
    public String getNoDataTipStr()
    {
        return getResources().getString(R.string.weituo_no_chicang_data);
    }

    /**
     * 处理数据显示之后的操作
     */
    @Override
    public void onDataRefreshed()
    {
        // The guide is scheduled only when it is still enabled and the model has at least one row.
        if (scrollGuideEnabled && model != null && model.getRowCount() > 0)
        {
            scheduleScrollGuide();
        }
    }

    /**
     * 1s后先滚到最后一列，然后再1s后滚回初始的第一列位置
     */
    private void scheduleScrollGuide()
    {
        // Step one after 1000 ms: the flag is cleared and the stored count is raised before
        // scrolling, so a count of 1 becomes 2 and later sessions skip the guide.
        postDelayed(new Runnable() {
            @Override
            public void run()
            {
                scrollGuideEnabled = false;
                
                int times = SharedPrefsHelper.getInt("_sp_selfcode_tip",
                        sp_key_zichang_chicang_liebiao_scroll_guide_times, 0);
                SharedPrefsHelper.putInt("_sp_selfcode_tip",
                        sp_key_zichang_chicang_liebiao_scroll_guide_times, times + 1);
                
                snapToTheLastColumn();
                // Step two is queued only from inside step one, so the return scroll happens about
                // 2 s after the data arrived.
                scheduleScrollToFirst();
            }
        }, 1000);
    }

    /**
     * Second half of the guide: after another 1000 ms the columns snap back to the first one.
     */
    private void scheduleScrollToFirst()
    {
        postDelayed(new Runnable() {
            @Override
            public void run()
            {
                snapToTheFirstColumn();
            }
        }, 1000);
    }

    /**
     * Builds one row. The shared editLayout field is reassigned for each bound row, and its
     * function bar is shown only on the row equal to selectedPosition.
     */
    @Override
    public View getListItemView(int position, View convertView, ViewGroup parent, TableData model,
            String[] columnNames, int[] columnWidths)
    {
        if (model != null)
        {
            if (convertView == null)
            {
                convertView = inflater
                        .inflate(R.layout.mytradecapital_column_dragable_list_item, null);
            }
            DragableListViewItem v = (DragableListViewItem) convertView;
            editLayout = (LinearLayout) v.findViewById(R.id.edit_layout);
            // Hidden first because convertView is recycled and may still show the bar of an
            // earlier selected row.
            editLayout.setVisibility(View.GONE);

            if (selectedPosition == position && position > -1)
            {
                editLayout.setVisibility(View.VISIBLE);
                int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
                editLayout.findViewById(androidx.loader.R.id.line1).setBackgroundColor(dividerColor);
                View line2 = editLayout.findViewById(R.id.line2);
                line2.setBackgroundColor(dividerColor);

                // The second divider is shown only under the last row. With 5 rows, position 4
                // shows it and positions 0 to 3 hide it.
                if (model.getRowCount() - 1 == position)
                {
                    line2.setVisibility(View.VISIBLE);
                }
                else
                {
                    line2.setVisibility(View.GONE);
                }

                // Market id under key 10004 decides whether the condition (TJD) button is shown.
                final String marketId = getValueById(position, 10004);
                bindFunctionButton(editLayout, marketId, position);


            }

            v.setFontType(fontType);
            v.setCustomDivider(ThemeManager.getColor(getContext(),
                    R.color.hangqing_tableitem_divider), false);

            // Values are bound only for positions inside the model's row range.
            if (position >= 0 && position < model.getRowCount())
            {
                bindItemValues(v, position, model);
            }

        }
        convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.weituo_chicang_item_bg));

        return convertView;
    }

    /**
     * Prepares the function bar for one row: the row index is stored so onFunctionClick can look
     * the stock up again. The detail button depends on the account and the TJD button on the
     * market id.
     */
    private void bindFunctionButton(View root, String marketId, int position)
    {
        ChiCangFunctionButton functionLayout =
                (ChiCangFunctionButton) root.findViewById(R.id.functionlayout);
        functionLayout.initTheme();
        functionLayout.setOnChicangFunctionClickListener(this);


        functionLayout.setPosition(position);
        if (AccountFilter.supportsDetail(account))
        {
            functionLayout.setDetailVisibility(View.VISIBLE);
        }
        else
        {
            functionLayout.setDetailVisibility(View.GONE);
        }
        if(MarketUtils.isTjdSupported(marketId, TradeConstants.TJD_MARKET)){
            functionLayout.setTjdVisibility(View.VISIBLE);
        } else {
            functionLayout.setTjdVisibility(View.GONE);
        }

    }

    @Override
    public void bindItemValues(DragableListViewItem stockView, int position, TableData model)
    {
        // Only StockTableData models are drawn, each as a two-line cell keyed by the row's code;
        // other models leave the view unchanged.
        if (model instanceof StockTableData)
        {
            StockTableData stockTableData = (StockTableData) model;

            stockView.setFontType(3);
            String codeString = stockTableData.getValue(position, DATAID_STOCK_CODE);
            stockView.setValuesWithTwoLine(stockTableData.getRowValueMap(position),
                    stockTableData.getRowColorMap(position), stockTableData.getColumnIds(),
                    stockTableData.getColumnWidths(), codeString, mColumnWidth, mColumnFixWidth);
        }
    }

    /**
     * Toggles the inline bar. A tap on the expanded row, or a null view, collapses it. Any other
     * row becomes the selection, and the adapter refresh redraws both rows.
     */
    @Override
    public void performOnItemClickPopView(AdapterView<?> parent, View view, int position, long id,
            EQBasicStockInfo stockInfo)
    {
        if (view == null || position == selectedPosition)
        {
            selectedPosition = -1;
            getSimpleListAdapter().notifyDataSetChanged();
        }
        else
        {
            if (editLayout != null)
            {
                // Hides the bar of the last bound row at once, before the adapter redraw.
                editLayout.setVisibility(View.GONE);
            }
            selectedPosition = position;
            selectedStockInfo = stockInfo;
            getSimpleListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Copies each model's value row and color row into parallel arrays of the same length. A null
     * list leaves the table unchanged, and an empty list pushes a zero-row holder.
     */
    public void notifySetData(List<StockListModel> stockList)
    {
        if (stockList != null)
        {
            int size = stockList.size();
            String dataString[][] = new String[size][];
            int colorArray[][] = new int[size][];
            StockListModel stockListModel;
            for (int index = 0; index < size; index++)
            {
                stockListModel = stockList.get(index);
                dataString[index] = stockListModel.getData();
                colorArray[index] = stockListModel.getDataColorList();
            }
            StockListDataHolder dataHolder = new StockListDataHolder();
            dataHolder.setData(dataString, colorArray);
            setStockListData(dataHolder);
        }
    }

    /**
     * Builds a new full model from the holder and posts it as message 1 to the inherited
     * messageHandler. It is skipped when column ids are missing or empty, when widths or lists are
     * null, or when the value and color lists differ in length.
     */
    private void setStockListData(StockListDataHolder dataHolder)
    {
        if (dataHolder != null)
        {
            List<HashMap<Integer, String>> dataArray = dataHolder.getValues();
            List<HashMap<Integer, Integer>> dataItemColorlist = dataHolder.getColors();
            int[] dataTitle = dataHolder.getColumnIds();
            int[] width = dataHolder.getColumnWidths();
            if (dataTitle != null && dataTitle.length > 0 && width != null && dataArray != null
                    && dataItemColorlist != null && dataArray.size() == dataItemColorlist.size())
            {
                // Row count and total rows both equal the value list size, and the start row is 0,
                // so the model always holds every pushed row at once.
                int len = dataArray.size();
                int columnS = dataTitle.length;
                StockTableData model = new StockTableData(-1);
                model.setColumnIds(dataTitle);// 添加列头数据
                model.setColumnWidths(width);
                model.setRowCount(len);// 设置行数
                model.setColumnCount(columnS);// 设置列数
                model.setValues(dataArray);
                model.setColors(dataItemColorlist);
                model.setTotalRows(len);
                model.setHeaders(headerNames);
                model.setStartRow(0);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = model;
                messageHandler.sendMessage(msg);
            }
        }

    }

    /**
     * Sends a holder with zero rows through the same path as pushed data.
     */
    public void clearData()
    {
        StockListDataHolder dataHolder = new StockListDataHolder();
        dataHolder.setData(new String[0][ROW_COLUMN_NUM], new int[0][ROW_COLUMN_NUM]);
        setStockListData(dataHolder);
    }

    /**
     * After a data sync succeeds, re-reads the account and redraws rows so the bar's detail button
     * follows the fresh account. Nothing happens without an account or adapter.
     */
    public void notifySyncSucc()
    {
        // 数据刷新成功时更新账户状态
        if (account != null && getSimpleListAdapter() != null)
        {
            refreshAccountInfo();
            getSimpleListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Builds a stock from the row's name, code and market (key 10004). It returns null if the
     * model is not StockTableData or if the name or code is empty.
     */
    private EQBasicStockInfo getStockInfo(int row)
    {
        if (model instanceof StockTableData)
        {
            StockTableData stockTableData = (StockTableData) model;
            String code = stockTableData.getValue(row, DATAID_STOCK_CODE);
            String stockName = stockTableData.getValue(row, DATAID_STOCK_NAME);
            String marketId = stockTableData.getValue(row, 10004);
            if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(code))
            {
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, code, marketId);
                return stockInfo;
            }
        }
        return null;
    }


    /**
     * Dispatches a bar button by index: 0 buy, 1 sell, 2 quote, 3 detail, 4 condition page. Rows
     * without a name and code are ignored.
     */
    @Override
    public void onFunctionClick(int position, int ibid)
    {
        EQBasicStockInfo stockInfo = getStockInfo(position);
        if (stockInfo != null)
        {
            String name = stockInfo.mStockName;
            String code = stockInfo.mStockCode;
            String marketId = stockInfo.mMarket;
            String channel;
            switch (ibid)
            {
                case 0:// 买入
                    StatisticsUtil.recordClick("chicangmairu");
                    // The row's trade channel goes along so openStockPage can choose the stock
                    // type.
                    channel = getTradeChannel(position);
                    checkLoginAndOpen(0, name, code, channel);
                    break;
                case 1:// 卖出
                    StatisticsUtil.recordClick("chicangmaichu");
                    channel = getTradeChannel(position);
                    checkLoginAndOpen(1, name, code, channel);
                    break;
                case 2:// 行情
                {
                    // Saves the whole list's names, codes and markets before jumping, with this
                    // row as the selected index.
                    saveTitleLabels(model, position);
                    StatisticsUtil.recordClick("chicangkanhangqing");
                    // Quote page 2205 opens with this stock and a goto param marked for all.
                    ActionFactory af = new ActionFactory(1, 2205, (byte)1, marketId);
                    EQGotoParam gotoParam = new EQGotoParam(1,
                            new EQBasicStockInfo(name, code, marketId));
                    gotoParam.setUsedForAll();
                    af.setGotoParam(gotoParam);
                    MiddlewareProxy.executorAction(af);
                    break;
                }
                case 3:// 明细
                {
                    StatisticsUtil.recordClick("mingxi");
                    YKStockInfo ykStockInfo = buildYKStockInfo(position, code, name,marketId);

                    // The detail request carries page 2455, a profit-detail param built from the
                    // row, the account, and the current portrait tab index.
                    ActionRequest request = new ActionRequest(1, 2455);
                    EQYKGoToParam param = new EQYKGoToParam(52, ykStockInfo);
                    param.setBaseAccount(account);
                    request.setTabIndex(MiddlewareProxy.getProtraitTabIndexSelect());
                    request.setParam(param);
                    // No account, or a login time of zero or less, counts as not logged in; the
                    // request then runs only after a login succeeds.
                    if (account == null || account.getLoginTime() <= 0)
                    {
                        loginAndRun(request);
                    }
                    else
                    {
                        if (LocalModeChecker.isEnabled())
                        {
                            // In local mode the jump is registered as a callback on LoginManager2
                            // under page id "2455", and the callback goes to the page when
                            // executed.
                            ActionCallback callback = new ActionCallback() {

                                @Override
                                public void execute()
                                {
                                    LoginManager2.gotoPage(request, account);
                                }

                                @Override
                                public void cancel()
                                {
                                }

                                @Override
                                public String getPageId()
                                {
                                    return String.valueOf(2455);
                                }
                            };
                            LoginManager2.getInstance().addCallback(callback);
                        }
                        else
                        {
                            // Otherwise the page is opened right away through CapitalSyncManager
                            // with the current account.
                            CapitalSyncManager.gotoPage(request, account);
                        }
                    }
                    break;
                }
                case 4:
                    openStockDetail(stockInfo);
                    break;
            }
        }
    }

    /**
     * Records a click statistic with event page 3026, then opens page type 18 for the stock.
     */
    private void openStockDetail(EQBasicStockInfo stockInfo)
    {
        StatisticsUtil.recordEvent(1, "wodezichan.tiaojian", false, null, stockInfo,
                new StatParam(String.valueOf(3026)));
        PageJumper a = PageJumper.getInstance();
        a.openPage(getContext(), 18, stockInfo, 1, "");
    }

    /**
     * Starts the login flow for the account with jumpAfterLogin off, so only the listener moves
     * on. On success it posts the detail jump to this view's UI thread; the other listener
     * callbacks do nothing.
     */
    private void loginAndRun(final ActionRequest request)
    {
        CbasParams params =
                CbasParams.LoginParamBuilder.create(MiddlewareProxy.getCurrentActivity(), account);
        params.jumpAfterLogin = false;
        CbasTracker.getInstance().setParams(params);
        CbasTracker.getInstance().setListener(new CbasTracker.LoginListener() {
            @Override
            public void onLoginSuccess(DataStruct gData, boolean sw, ResponseData responseData)
            {
                post(new Runnable() {
                    @Override
                    public void run()
                    {
                        CapitalSyncManager.gotoPage(request, account);
                    }
                });
            }

            @Override
            public void onSelectedLoginedAccount()
            {
            }

            @Override
            public void onAddAccount(boolean jigouType)
            {
            }
        });
    }

    /**
     * @param position
     *            行号
     * @return 该行的交易通道
     */
    private String getTradeChannel(int position)
    {
        // Null when the model is not StockTableData.
        String channel = null;
        if (model instanceof StockTableData)
        {
            StockTableData stockTableData = (StockTableData) model;
            channel = stockTableData.getValue(position, DATAID_TRADE_CHANNEL);
        }
        return channel;
    }


    /**
     * 保存列表中的股票名称和代码，供行情页切换股票
     * @param tableData
     * @param row
     */
    private void saveTitleLabels(TableData tableData, int row)
    {
        // A null model saves nothing.
        if (tableData == null)
        {
            return;
        }

        TitleLabelList list = new TitleLabelList();
        StringList nameList = new StringList();
        StringList codeList = new StringList();
        StringList marketList = new StringList();
        // The label struct is saved once while still empty and again at the end after it is
        // filled.
        MiddlewareProxy.saveTitleLabelListStruct(list);
        int stockNum = tableData.getRowCount();
        for (int i = 0; i < stockNum; i++)
        {
            // Lists are filled in row order, so index i of the names, codes and markets all refer
            // to the same row.
            String name = getValueById(i, DATAID_STOCK_NAME);
            String code = getValueById(i, DATAID_STOCK_CODE);
            nameList.add(name);
            codeList.add(code);
            marketList.add(getValueById(i, 10004));

        }
        list.setSelectedIndex(row);
        list.setNameList(nameList);
        list.setCodeList(codeList);
        list.setMarketList(marketList);
        MiddlewareProxy.saveTitleLabelListStruct(list);

    }

    /**
     * Opens the buy (0) or sell (1) page, logging in first when needed. The paths, in order: a
     * stored password leads to a direct login request; a bindable account binds; anything else
     * records the jump and starts the login page.
     */
    private void checkLoginAndOpen(final int type, final String name, final String code,
            final String channel)
    {
        // Same logged-in test as the detail button: a non-null account with a positive login time.
        boolean hasSuccLoginAccount = account != null && account.getLoginTime() > 0 ? true : false;
        if (hasSuccLoginAccount)
        {
            openStockPage(type, name, code, channel);
        }
        else
        {
            // Only success acts, opening the page with the captured arguments; failure and the
            // other events are ignored.
            LoginStateListener listener = new LoginStateListener() {

                @Override
                public void onStart()
                {
                }

                @Override
                public void onSuccess(String content, String model, ResponseData responseData)
                {
                    openStockPage(type, name, code, channel);
                }

                @Override
                public void onFail(String content, String model, ResponseData responseData)
                {

                }

                @Override
                public void onReceiveData(DataStruct gData, ResponseData responseData)
                {
                }
            };
            if (account != null && !TextUtils.isEmpty(account.getPassword()))
            {
                // The extra account info set by refreshAccountInfo is encoded into the login data;
                // color type is "0".
                String extraParam = ResponseData.encode(accountInfo2);
                String colorType = String.valueOf(0);
                ResponseData responseData = new ResponseData(account.getBrokerId(), account.getPassword(),
                        account.getCommPassword(), colorType, account.getBranchId(), account.getLoginType(),
                        extraParam, null, account.getAuxPassword(), "1", account.getBrokerName());
                EventCenter.getInstance().requestLogin(listener, responseData, 0X02,
                        account.getAccountId(), null, 0x02, 0);
            }
            else if (AccountBindingHelper.canBind(account))
            {
                AccountBindingHelper.bind(account, listener);

            }
            else
            {
                // The jump is stored in runtime data before the login page opens, when a runtime
                // data manager exists.
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(name, code);
                JumpParam mStockjumpParam = new JumpParam(type, stockInfo);

                RuntimeDataManager mRuntimeDataManager =
                        MiddlewareProxy.getmRuntimeDataManager();
                if (mRuntimeDataManager != null)
                {
                    mRuntimeDataManager.setJumpParam(mStockjumpParam);
                }
                loginAndOpen(type, name, code, channel);
            }
        }
    }
    
    /**
     * Same login-page flow as loginAndRun, but on success the buy or sell page opens on the UI
     * thread.
     */
    private void loginAndOpen(final int type, final String name, final String code, final String channel)
    {
        CbasParams params =
                CbasParams.LoginParamBuilder.create(MiddlewareProxy.getCurrentActivity(), account);
        params.jumpAfterLogin = false;
        CbasTracker.getInstance().setParams(params);
        CbasTracker.getInstance().setListener(new CbasTracker.LoginListener() {
            @Override
            public void onLoginSuccess(DataStruct gData, boolean sw, ResponseData responseData)
            {
                post(new Runnable() {
                    @Override
                    public void run()
                    {
                        openStockPage(type, name, code, channel);
                    }
                });
            }

            @Override
            public void onAddAccount(boolean jigouType)
            {
            }

            @Override
            public void onSelectedLoginedAccount()
            {
            }
        });
    }

    /**
     * Copies the row's cost, current price, quantities, security name and profit values from the
     * row map into a profit-detail stock. It returns null when the model is not StockTableData or
     * when the name or code is empty; missing keys give null fields.
     */
    private YKStockInfo buildYKStockInfo(int position,String code, String name, String marketId)
    {
        YKStockInfo ykStockInfo = null;
        if (model instanceof StockTableData)
        {
            StockTableData stockTableData = (StockTableData) model;
            final HashMap<Integer, String> map = stockTableData.getRowValueMap(position);
            String codeString = code;
            String nameString = name;
            if(!TextUtils.isEmpty(nameString) && !TextUtils.isEmpty(codeString))
            {
                final String costValue = map.get(2147);
                final String nowValue = map.get(3616);

                ykStockInfo = new YKStockInfo(nameString, codeString);
                ykStockInfo.costPrice=costValue;
                ykStockInfo.currentPrice=nowValue;
                ykStockInfo.stockRatio = map.get(2124);
                ykStockInfo.holdingAmount = map.get(2122);
                ykStockInfo.securityName = map.get(2117);
                String fdyk = map.get(2125);
                ykStockInfo.floatingProfit = fdyk;
                ykStockInfo.availableAmount=map.get(2121);
                ykStockInfo.tradeAmount=map.get(2108);
                String ljyk=map.get(10002);
                ykStockInfo.dailyProfit=map.get(10001);
                ykStockInfo.totalProfit=ljyk;
                // The position ratio comes from the floating profit value under key 2125 together
                // with the total asset text.
                ykStockInfo.positionRatio = computeRatioText(codeString,marketId,fdyk);
            }
        }
        return ykStockInfo;
    }

    /**
     * Sets the total asset text that computeRatioText divides by.
     */
    public void setZZC(String zzc)
    {
        this.zzc = zzc;
    }

    private String zzc;

    /**
     * Returns "--" when StockRatioCalculator does not support the stock or when the profit text is
     * not numeric. It returns "0%" when the total asset is empty or zero; otherwise it formats the
     * ratio.
     */
    private String computeRatioText(String stockId, String marketId, String fdykString)
    {
        String ratioString = "--";
        if (StockRatioCalculator.INSTANCE.supports(stockId, marketId))
        {
            if(StringUtils2.isNumeric(fdykString)){
                double zqSl = Double.parseDouble(fdykString);
                if(!TextUtils.isEmpty(zzc)&&Double.parseDouble(zzc)!=0){
                    ratioString=formatRatio(zqSl, Double.parseDouble(zzc));
                }else{
                    ratioString = "0%";
                }
            }else{
                ratioString = "--";
            }
        }
        
        return ratioString;
    }
    
    /**
     * Ratio is |profit × 100| / total, then rounded by StockRatioCalculator. Example: profit -500
     * and total 10000 give 5.0 before rounding. A rounded value of exactly 0 or 100 prints as an
     * integer, such as "100%"; any other value keeps its decimal form.
     */
    private String formatRatio(double zqSl,double allyk){
        double ratioD=Math.abs(zqSl*100) / allyk;
        double ratio = StockRatioCalculator.INSTANCE.round(ratioD);
        String ratioString;
        if (ratio == 100 || ratio == 0)
        {
            ratioString = (int) ratio + "%";
        }
        else
        {
            ratioString = ratio + "%";
        }
        return ratioString;
    }
    
    /**
     * Channel "8" makes a GGT stock of type 1 and "9" one of type 2; any other channel, null
     * included, makes a tech stock.
     */
    private void openStockPage(int tpye, String name, String code, String channel)
    {
        EQBasicStockInfo stockInfo;
        if ("8".equals(channel) || "9".equals(channel))
        {
            stockInfo = new EQGGTStockInfo(name, code);
            int marketId = "8".equals(channel) ? 1 : 2;
            ((EQGGTStockInfo) stockInfo).setGgtType(marketId);
        }
        else
        {
            stockInfo = new EQTechStockInfo(name, code);
        }
        // The jump carries an account map with only the current account under key 1.
        Map<Integer, List<AccountInfo>> map = new HashMap<Integer, List<AccountInfo>>();
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        list.add(account);
        map.put(Integer.valueOf(1), list);

        JumpParam mStockjumpParam = new JumpParam(tpye, stockInfo);
        mStockjumpParam.setAccountMap(map);
        PageJumper pageJumper = PageJumper.getInstance();
        pageJumper.jump(mStockjumpParam, 1);
    }
    
    
    /**
     * Extra info for the account, set only when the refreshed account is a GgtFrame, and encoded
     * into the password login request.
     */
    private AccountInfo2 accountInfo2;
    
    /**
     * Looks the account up again by broker, account id and type. It is replaced, and its extra
     * info reloaded, only when the result is a GgtFrame; otherwise the old account stays.
     */
    private void refreshAccountInfo()
    {
        if(account != null){
            AccountInfo newAccount = AccountManager4.findAccount(account.getBrokerId(),
                    account.getAccountId(), account.getAccountType());
            if(newAccount instanceof GgtFrame){
                account = newAccount;
                accountInfo2 = AccountHelper.getExtraAccountInfo(account);
            }
        }
    }
}
