/*
 * Shows a live list of stock events in a FrameLayout that holds one ListView and adapter pair per
 * tab, plus a Level2 pair for the all, self and kcb tabs. Which pair is used is picked by barType
 * and capsuleType. Each request is a text payload of "key=value" lines sent through
 * RequestBuilder2, under an instance id that RequestManager returns when a receiver is registered.
 * Receivers keep only binary responses of data type 5, parse them into a DxjlResult and drop data
 * for a tab that is no longer current. Handling runs on the UI thread, where lists are merged, the
 * pinned selection is restored and the current list is swapped in. initView must run first because
 * it builds the lists and receivers; onForeground and tab changes subscribe, while onBackground
 * and onRemove unsubscribe.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.DxjlListAdapter;
import unnamed.DxjlItem;
import unnamed.DxjlResult;
import unnamed.DbwtResultParser;
import unnamed.CjydResultParser;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.RequestBuilder2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DxjlSettings;
import unnamed.DxjlDataCache;
import unnamed.RequestManager;

public class DXJLMainList extends FrameLayout implements AdapterView.OnItemClickListener, PageLifecycle {



    /**
     * Tab indices 0..3, used as switch keys for barType and handed to receivers so that a late
     * response can be matched to the tab that asked for it.
     */
    public static final int INDEX_BAR_ALL = 0;

    public static final int INDEX_BAR_SELFCODE = INDEX_BAR_ALL + 1;

    public static final int INDEX_BANKUAI = INDEX_BAR_SELFCODE + 1;

    public static final int INDEX_KECHUANGBAN = INDEX_BANKUAI + 1;

    /**
     * Values for the stock_list field; selfstock is sent only while the self tab is current, and
     * every other tab sends all.
     */
    public static final String STOCKLIST_ALL = "all";
    public static final String STOCKLIST_SELFSTOCK = "selfstock";

    /**
     * Separator between key=value lines of a payload, so an unsubscribe reads
     * "key=dxjl\r\naction=unsubscribe".
     */
    public final static String ENTER_STRING = "\r\n";

    public final static String REQUEST_ACTION_SUBSCRIBE = "subscribe";
    public final static String REQUEST_ACTION_UN_SUBSCRIBE = "unsubscribe";

    /**
     * Sent as max_msg_num in every cjyd subscribe, including the fixed bankuai payload.
     */
    public static final int REQUEST_SIZE = 40;
    public static final String TAG = "DXJLMainList_";


    ListView listAll;
    ListView listSelf;

    ListView listBankuai;
    ListView listAllLevel2;
    ListView listSelfLevel2;

    private ListView listKechuangbanLevel2;
    private ListView listKechuangban;

    /**
     * Current tab. Receivers and result handlers compare against it to discard responses for a tab
     * that is no longer shown.
     */
    private int barType = INDEX_BAR_ALL;
    /**
     * Secondary selector. A value of 1 switches tabs 0, 1 and 3 to their Level2 list and to dbwt
     * requests; the bankuai tab ignores it.
     */
    private int capsuleType = 0;

    // 置顶
    DxjlItem selectedItem;

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here. initView binds each adapter to exactly one ListView, with a normal and a Level2
     * variant for the all, self and kcb tabs.
     */
    private DxjlListAdapter allAdapter = new DxjlListAdapter(getContext());
    private DxjlListAdapter selfAdapter = new DxjlListAdapter(getContext());
    private DxjlListAdapter bankuaiAdapter = new DxjlListAdapter(getContext());
    private DxjlListAdapter allAdapterLevel2 = new DxjlListAdapter(getContext());
    private DxjlListAdapter selfAdapterLevel2 = new DxjlListAdapter(getContext());

    private DxjlListAdapter kcbAdapterLevel2 = new DxjlListAdapter(getContext());
    private DxjlListAdapter kcbAdapter = new DxjlListAdapter(getContext());

    /**
     * One cjyd receiver per tab, so that registering one and unregistering the rest decides which
     * tab receives data. The single dbwt receiver is retargeted with setBarType before each dbwt
     * request.
     */
    private CjydReceiver cjydReceiverAll;

    private CjydReceiver cjydReceiverSelf;

    private CjydReceiver cjydReceiverBankuai;
    private DbwtReceiver dbwtReceiver;
    private CjydReceiver cjydReceiverKcb;

    /**
     * Set after a subscribe is sent and cleared once a response for the current tab is handled. A
     * null cjyd result that arrives while this is true empties the current tab's list.
     */
    private boolean requestPending = false;


    public DXJLMainList(Context context) {
        super(context);
    }

    public DXJLMainList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Callback for the selected stock. It is fired from the back-top button, selectFirstValidItem
     * and onItemClick, and in each of them Level2 items are filtered out before it is called.
     */
    interface StockChangeListener {
        void onChange(EQBasicStockInfo stock);
    }

    StockChangeListener stockChangeListener;

    void setOnStockChangeListener(StockChangeListener listener) {
        stockChangeListener = listener;
    }

    /**
     * Creates all seven lists but attaches only listAll. The others are added on demand by
     * showList. The receivers created here are needed before any request method runs.
     */
    public void initView() {
        listAll = new ListView(getContext());
        listSelf = new ListView(getContext());
        listBankuai = new ListView(getContext());
        listAllLevel2 = new ListView(getContext());
        listSelfLevel2 = new ListView(getContext());
        listKechuangbanLevel2 = new ListView(getContext());
        listKechuangban = new ListView(getContext());
        listAll.setOnItemClickListener(this);
        listSelf.setOnItemClickListener(this);
        listBankuai.setOnItemClickListener(this);
        listAllLevel2.setOnItemClickListener(this);
        listSelfLevel2.setOnItemClickListener(this);
        listKechuangbanLevel2.setOnItemClickListener(this);
        listKechuangban.setOnItemClickListener(this);
        listAll.setAdapter(allAdapter);
        listSelf.setAdapter(selfAdapter);
        listBankuai.setAdapter(bankuaiAdapter);
        listAllLevel2.setAdapter(allAdapterLevel2);
        listSelfLevel2.setAdapter(selfAdapterLevel2);
        listKechuangbanLevel2.setAdapter(kcbAdapterLevel2);
        listKechuangban.setAdapter(kcbAdapter);
        createReceivers();
        addView(listAll);
        configureListView(listAll);
    }

    /**
     * If the list is already the first child, only its data is refreshed. Otherwise every child is
     * removed, including the old list, the back-top button and the empty view, and the list is
     * re-added before configureListView adds a new overlay. Child 0 is always the list because it
     * is added before the overlay views.
     */
    private void showList(ListView listView, BaseAdapter adapter) {
        if (getChildAt(0) == listView) {
            adapter.notifyDataSetChanged();
        } else {
            removeAllViews();
            addView(listView);
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
            configureListView(listView);
        }
    }

    //回顶部
    private void configureListView(final ListView listView) {
        listView.setDividerHeight(0);
        int imageSize = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_44);
        LayoutParams bottomLp = new LayoutParams(imageSize, imageSize);
        bottomLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        bottomLp.rightMargin = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_16);
        bottomLp.bottomMargin = HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_44);
        final ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.chicangpk_back_top);
        addView(view, bottomLp);
        TextView tv = getListNoDataTextView();
        // Replaces the dxjl_no_data_text that getListNoDataTextView set with dxjl_show_no_data.
        tv.setText(getResources().getString(R.string.dxjl_show_no_data));
        tv.setGravity(Gravity.CENTER);
        listView.setEmptyView(tv);
        addView(tv);
        // The button starts hidden, and the scroll listener below shows it once the list has
        // scrolled.
        view.setVisibility(View.GONE);
        view.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stockforum_btn_backtop));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Scrolls to row 0, selects that row and re-sets the adapter so the rows are
                // rebuilt with the new selection. The listener is told about the row unless it is
                // a Level2 item. selectedItem is left as it was.
                reportBackTop();
                listView.setSelection(0);
                getCurrentAdapter().setSelectedItem((DxjlItem) getCurrentAdapter().getItem(0));
                listView.setAdapter(getCurrentAdapter());
                if (stockChangeListener != null) {
                    DxjlItem subDxjlItem = (DxjlItem) getCurrentAdapter().getItem(0);
                    if (!subDxjlItem.isLevel2Item()) {
                        stockChangeListener.onChange(new EQBasicStockInfo(subDxjlItem.getStockName(), subDxjlItem.getStockCode(), subDxjlItem.getMarketId()));
                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is the index of the top visible row, so the button appears only
                // once row 0 has scrolled fully out of view. For example, it is visible at index 1
                // and hidden again at index 0.
                if (firstVisibleItem > 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        // A cache color hint of 0 makes the list draw its scroll cache transparently over whatever
        // is behind it.
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置点击背景色
    }

    //上报回到顶部埋点
    private void reportBackTop() {
        StatisticsUtil.b(new Object[]{1, "top", null});
    }


    /**
     * Builds the capsule part of a statistics key: ".chengjiao" for capsule 0 and ".weituo" for
     * any other value, only on the all, self and kcb tabs. The bankuai tab gets "". For example,
     * barType 0 with capsule 1 gives ".weituo". It reads the barType field but the capsuleType
     * parameter.
     */
    public String getCapsuleCbasStr(int capsuleType) {
        String capsuleCbas = "";
        if (barType == INDEX_BAR_ALL || barType == INDEX_BAR_SELFCODE || barType == INDEX_KECHUANGBAN) {
            capsuleCbas = capsuleType == 0 ? "." + "chengjiao" : "." + "weituo";
        }
        return capsuleCbas;
    }

    /**
     * The four cjyd receivers are fixed to their tab at construction. The dbwt receiver starts
     * with tab -1 until requestDbwt sets its tab.
     */
    private void createReceivers() {
        cjydReceiverAll = new CjydReceiver(INDEX_BAR_ALL);
        cjydReceiverSelf = new CjydReceiver(INDEX_BAR_SELFCODE);
        cjydReceiverBankuai = new CjydReceiver(INDEX_BANKUAI);
        cjydReceiverKcb = new CjydReceiver(INDEX_KECHUANGBAN);
        dbwtReceiver = new DbwtReceiver();
    }

    /**
     * Builds the empty-state view. Its text is overwritten later in configureListView.
     */
    private TextView getListNoDataTextView() {//显示暂无数据
        TextView tx = new TextView(getContext());
        tx.setText(getResources().getString(R.string.dxjl_no_data_text));
        tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weituo_font_size_mediumer));
        tx.setTextColor(ThemeManager.getColor(getContext(), R.color.pankou_dxjl_item_button_selected_color));
        tx.setGravity(Gravity.CENTER);
        int txHeight = getResources().getDimensionPixelSize(R.dimen.pankou_hangqing_suoshubankuai_item_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, txHeight);
        params.gravity = Gravity.CENTER_VERTICAL;
        tx.setLayoutParams(params);
        return tx;
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Ignores the command and always returns 0.
     */
    public int OnNotifyProcess(String command) {
        return 0;
    }

    /**
     * Unsubscribes both streams. onForeground then re-subscribes to whichever stream isDbwtMode
     * selects.
     */
    @Override
    public void onBackground() {
        requestStopCjyd();
        stopDbwt();
    }

    @Override
    public void onForeground() {
        requestWhenForeground();
    }

    /**
     * 移除页面回收资源
     */
    @Override
    public void onRemove() {
        // The unsubscribes go first because they need the receivers to obtain instance ids. Only
        // after that are the receivers dropped and the list listeners detached.
        requestStopCjyd();
        stopDbwt();
        cjydReceiverAll = null;
        cjydReceiverSelf = null;
        cjydReceiverBankuai = null;
        cjydReceiverKcb = null;
        dbwtReceiver = null;
        listAll.setOnItemClickListener(null);
        listSelf.setOnItemClickListener(null);
        listBankuai.setOnItemClickListener(null);
        listKechuangban.setOnItemClickListener(null);
        listAll.setOnScrollListener(null);
        listBankuai.setOnScrollListener(null);
        listSelf.setOnScrollListener(null);
        listKechuangban.setOnScrollListener(null);
        listAllLevel2.setOnItemClickListener(null);
        listSelfLevel2.setOnItemClickListener(null);
        listKechuangbanLevel2.setOnItemClickListener(null);
        listAllLevel2.setOnScrollListener(null);
        listSelfLevel2.setOnScrollListener(null);
        listKechuangbanLevel2.setOnScrollListener(null);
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
    public void parseRuntimeParam(EQParam eqparam) {

    }

    /**
     * Maps the pair (barType, capsuleType) to an adapter. For example, barType 1 with capsule 1
     * gives selfAdapterLevel2, and an unknown barType falls back to allAdapter. This must stay in
     * step with getCurrentListView, because showList uses the two together.
     */
    private DxjlListAdapter getCurrentAdapter() {
        DxjlListAdapter adapter = allAdapter;
        switch (getCurrentBarType()) {
            case INDEX_BAR_ALL:
                adapter = capsuleType == 1 ? allAdapterLevel2 : allAdapter;
                break;
            case INDEX_BAR_SELFCODE:
                adapter = capsuleType == 1 ? selfAdapterLevel2 : selfAdapter;
                break;
            case INDEX_BANKUAI:
                adapter = bankuaiAdapter;
                break;
            case INDEX_KECHUANGBAN:
                adapter = capsuleType == 1 ? kcbAdapterLevel2 : kcbAdapter;
                break;
            default:
                break;
        }
        return adapter;
    }

    /**
     * Same mapping as getCurrentAdapter, applied to list views, with listAll as the fallback.
     */
    private ListView getCurrentListView() {
        ListView listView = listAll;
        switch (getCurrentBarType()) {
            case INDEX_BAR_ALL:
                listView = capsuleType == 1 ? listAllLevel2 : listAll;
                break;
            case INDEX_BAR_SELFCODE:
                listView = capsuleType == 1 ? listSelfLevel2 : listSelf;
                break;
            case INDEX_BANKUAI:
                listView = listBankuai;
                break;
            case INDEX_KECHUANGBAN:
                listView = capsuleType == 1 ? listKechuangbanLevel2 : listKechuangban;
                break;
            default:
                break;
        }
        return listView;
    }


    /**
     * 服务器数据刷新后，有置顶记录则选中置顶记录，否则选中第一个合法的事件。
     *
     * @param dxjlList 刷新后的列表数据
     */
    private void setPositionValidForVIPDataAfterServerDataArrived(List<DxjlItem> dxjlList) {
        // Only the non-Level2 adapters are chosen here, since this runs for cjyd data.
        DxjlListAdapter dxjlListAdapter = null;
        switch (getCurrentBarType()) {
            case INDEX_BAR_ALL:
                dxjlListAdapter = allAdapter;
                break;
            case INDEX_BAR_SELFCODE:
                dxjlListAdapter = selfAdapter;
                break;
            case INDEX_BANKUAI:
                dxjlListAdapter = bankuaiAdapter;
                break;
            case INDEX_KECHUANGBAN:
                dxjlListAdapter = kcbAdapter;
                break;
            default:
                break;
        }
        // A pinned item is re-applied as the selection. Otherwise the first non-Level2 item is
        // selected and reported, but selectedItem is not set here, unlike in handleDbwtResult.
        if (selectedItem != null) {
            dxjlListAdapter.setSelectedItem(selectedItem);
        } else {
            selectFirstValidItem(dxjlList, dxjlListAdapter);
        }
    }

    /**
     * 选中列表中第一个合法的事件，并通知股票变化
     *
     * @param dxjlList        列表数据
     * @param dxjlListAdapter 要选中的列表适配器
     * @return 选中的事件，没有合法事件时为 null
     */
    private DxjlItem selectFirstValidItem(List<DxjlItem> dxjlList, DxjlListAdapter dxjlListAdapter) {
        // Level2 items are skipped. For example, the list [L2, A, B] selects and reports A. The
        // method returns null for a null or empty list, or when every item is Level2, and then
        // leaves the adapter's selection untouched.
        if (dxjlList != null && dxjlList.size() > 0) {
            for (DxjlItem subDxjlItem : dxjlList) {
                if (!subDxjlItem.isLevel2Item()) {
                    dxjlListAdapter.setSelectedItem(subDxjlItem);
                    if (stockChangeListener != null) {
                        stockChangeListener.onChange(new EQBasicStockInfo(subDxjlItem.getStockName(), subDxjlItem.getStockCode(), subDxjlItem.getMarketId()));
                    }
                    return subDxjlItem;
                }
            }
        }
        return null;
    }


    /**
     * 处理成交异动数据，更新当前tab的列表
     */
    private void handleCjydData(List<DxjlItem> dxjlList, String status) {
        // Merging happens before selection, so the item chosen comes from the merged list.
        // Selection runs only when the status is "success", but the list is updated for any
        // status.
        List<DxjlItem> list = mergeWithCurrent(dxjlList);
        if ("success".equals(status)) {
            setPositionValidForVIPDataAfterServerDataArrived(list);
        }
        // Writes the merged list into the current tab's non-Level2 adapter, passing the current
        // barType as the list type.
        switch (getCurrentBarType()) {
            case INDEX_BAR_ALL:
                allAdapter.setItems(list, barType);
                allAdapter.notifyDataSetChanged();
                break;
            case INDEX_BAR_SELFCODE:
                selfAdapter.setItems(list, barType);
                selfAdapter.notifyDataSetChanged();
                break;
            case INDEX_BANKUAI:
                bankuaiAdapter.setItems(list, barType);
                bankuaiAdapter.notifyDataSetChanged();
                break;
            case INDEX_KECHUANGBAN:
                kcbAdapter.setItems(list, barType);
                kcbAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    /**
     * For the bankuai and kcb tabs, new items are placed before the adapter's current items and
     * duplicates are removed. The self tab returns whatever DxjlDataCache.updateSelfList returns.
     * The all tab merges with allAdapter's items, and first passes the output of
     * pickSelfStockItems(dxjlList) to updateSelfList.
     */
    private List<DxjlItem> mergeWithCurrent(List<DxjlItem> dxjlList) {
        List<DxjlItem> old = null;
        switch (barType) {
            case INDEX_BAR_ALL:
                old = allAdapter.getItems();
                //保存合并后的全部列表数据
                List<DxjlItem> allMergedList = DxjlDataCache.getInstance().pickSelfStockItems(dxjlList);
                DxjlDataCache.getInstance().updateSelfList(allMergedList, Integer.MAX_VALUE);
                break;
            case INDEX_BAR_SELFCODE:
                return DxjlDataCache.getInstance().updateSelfList(dxjlList, Integer.MAX_VALUE);
            case INDEX_BANKUAI:
                old = bankuaiAdapter.getItems();
                break;
            case INDEX_KECHUANGBAN:
                old = kcbAdapter.getItems();
                break;
            // An unknown tab leaves old as null, so the merge only removes duplicates from the new
            // list.
            default:
                break;
        }
        return mergeNewDataListForMain(old, dxjlList);
    }


    /**
     * 请求成交异动的行情
     */
    public void requestCjyd() {
        // The dbwt receiver is unregistered first so that only cjyd data comes in.
        // getCjydInstanceId then registers the current tab's cjyd receiver and unregisters the
        // other three.
        Logger2.debug("dxjl", TAG + "requestCjyd");
        RequestManager.unregister(dbwtReceiver);
        String content = buildCjydRequest(false);
        sendCjydRequest(content, getCjydInstanceId());
        requestPending = true;// 设置请求等待中，数据回来后置false
    }

    /**
     * 请求取消成交异动的行情
     */
    public void requestStopCjyd() {//停请求
        // Builds the unsubscribe for the current tab's key and registers the current tab's
        // receiver to get an id to send it under. After sending, it unregisters all four cjyd
        // receivers.
        Logger2.debug("dxjl", TAG + "requestStopCjyd");
        String content = buildCjydRequest(true);
        int instanceId = getCjydInstanceId();
        sendCjydRequest(content, instanceId);
        RequestManager.unregister(cjydReceiverAll);
        RequestManager.unregister(cjydReceiverSelf);
        RequestManager.unregister(cjydReceiverBankuai);
        RequestManager.unregister(cjydReceiverKcb);
    }

    /**
     * 发送订阅请求
     *
     * @param content    订阅内容
     * @param instanceId 请求编号
     */
    private void sendCjydRequest(String content, int instanceId) {
        // Both cjyd and dbwt payloads go through here with function id 6002. The request id is
        // 1003 or 1004, depending on DxjlSettings.a().
        int requestID = DxjlSettings.a() ? 1003 : 1004;
        RequestBuilder2.builder().priority(true).autoClear(true)
                .timeout(262144).sendRequest(6002, requestID, instanceId, content)
                .builder();
    }

    /**
     * 创建订阅请求内容
     *
     * @param isUnSubscribe 是否取消订阅
     * @return 订阅内容
     */
    private String buildCjydRequest(boolean isUnSubscribe) {
        // The bankuai payload is fixed: key block_dxjl, data ids 1,2,3,4, and always the full
        // stock list. For example, a subscribe reads
        // "key=block_dxjl\r\naction=subscribe\r\ndata_id_list=1,2,3,4\r\nstock_list=all\r\nmax_msg_num=40".
        if (barType == INDEX_BANKUAI)
            return !isUnSubscribe ? "key=block_dxjl" +
                    ENTER_STRING +
                    "action=" + REQUEST_ACTION_SUBSCRIBE + "\r\n" +
                    "data_id_list=1,2,3,4" + ENTER_STRING +
                    "stock_list=" + STOCKLIST_ALL + ENTER_STRING +
                    "max_msg_num=" + REQUEST_SIZE
                    :
                    "key=block_dxjl" + ENTER_STRING +
                            "action=" + REQUEST_ACTION_UN_SUBSCRIBE
                    ;
        // The key depends on whether the tab is kcb and on DxjlSettings.a(). For example, barType
        // 1 with a() true gives
        // "key=dxjl\r\naction=subscribe\r\ndata_id_list=<ids>\r\nstock_list=selfstock\r\nmax_msg_num=40".
        StringBuffer sb = new StringBuffer();
        if (barType == INDEX_KECHUANGBAN) {
            if (DxjlSettings.a()) {
                sb.append("key=dxjl_kcb");
            } else {
                sb.append("key=dxjl_free_kcb");
            }
        } else {
            if (DxjlSettings.a()) {
                sb.append("key=dxjl");
            } else {
                sb.append("key=dxjl_free");
            }
        }
        sb.append(ENTER_STRING);

        String content = sb.toString();

        // An unsubscribe carries only the key and the action. The key comes from the barType
        // current at the time of the call.
        if (isUnSubscribe) {
            content += "action=" + REQUEST_ACTION_UN_SUBSCRIBE;
        } else {
            content += "action=" + REQUEST_ACTION_SUBSCRIBE + ENTER_STRING +
                    "data_id_list=" + DxjlSettings.getCjydDataIds() + ENTER_STRING +
                    "stock_list=" + (barType == INDEX_BAR_SELFCODE ? STOCKLIST_SELFSTOCK : STOCKLIST_ALL) + ENTER_STRING +
                    "max_msg_num=" + REQUEST_SIZE;
        }

        return content;
    }

    /**
     * 获取当前tab对应订阅者的请求编号，并释放其余tab的订阅者
     *
     * @return 编号
     */
    private int getCjydInstanceId() {
        // Returns -1 if barType is not one of the four tabs, or if register throws
        // QueueFullException. The exception is logged and not rethrown, and the -1 is passed on to
        // the send as is.
        int instanceId = -1;
        try {
            if (getCurrentBarType() == INDEX_BAR_SELFCODE) {
                instanceId = RequestManager.register(cjydReceiverSelf);
                RequestManager.unregister(cjydReceiverAll);
                RequestManager.unregister(cjydReceiverBankuai);
                RequestManager.unregister(cjydReceiverKcb);
            } else if (getCurrentBarType() == INDEX_BAR_ALL) {
                instanceId = RequestManager.register(cjydReceiverAll);
                RequestManager.unregister(cjydReceiverSelf);
                RequestManager.unregister(cjydReceiverBankuai);
                RequestManager.unregister(cjydReceiverKcb);
            } else if (getCurrentBarType() == INDEX_BANKUAI) {
                instanceId = RequestManager.register(cjydReceiverBankuai);
                RequestManager.unregister(cjydReceiverSelf);
                RequestManager.unregister(cjydReceiverAll);
                RequestManager.unregister(cjydReceiverKcb);
            } else if (getCurrentBarType() == INDEX_KECHUANGBAN) {
                instanceId = RequestManager.register(cjydReceiverKcb);
                RequestManager.unregister(cjydReceiverAll);
                RequestManager.unregister(cjydReceiverBankuai);
                RequestManager.unregister(cjydReceiverSelf);
            }
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * 点击上报cbas
     *
     * @param index 下标
     * @param info  点击的股票信息
     */
    private void reportClick(int index, EQBasicStockInfo info, StatParam statParam) {
        // The key is the prefix, then the tab name, then the capsule suffix, then the index.
        // Bankuai falls under "all" here. For example, barType 3 with capsule 1 and index 5 gives
        // "<prefix>.kechuangban.weituo.5". The raw position is used here, while onItemClick uses
        // position + 1.
        StatisticsUtil
                .a(1, StatisticsUtil.getCbasPrefix() + "." + (barType == INDEX_BAR_SELFCODE ? "zixuan" : barType == INDEX_KECHUANGBAN ? "kechuangban" : "all") + getCapsuleCbasStr(capsuleType) + "." + index, false, null, info, statParam);
    }

    /**
     * 设置当前选中的事件类型
     */
    public void setCurrentBarType(int barType) {
        // Only stores the tab. Unlike onTabClick, it neither redraws nor sends a request.
        this.barType = barType;
    }

    private int getCurrentBarType() {
        return barType;
    }


    /**
     * 处理成交异动返回数据
     *
     * @param result          解析后的返回数据
     * @param expectedBarType 发起请求时的tab
     */
    private void handleCjydResult(final DxjlResult result, final int expectedBarType) {
        // post() moves handling onto the UI thread. The tab is checked again inside the Runnable
        // because the user may switch tabs between receipt and run.
        post(new Runnable() {
            @Override
            public void run() {
                if (expectedBarType == getCurrentBarType()) {
                    if (result != null) {
                        List<DxjlItem> list = result.getItems();
                        // A non-null result with no items leaves the adapters unchanged, but still
                        // clears the pending flag and shows the list.
                        if (list != null && list.size() > 0) {
                            handleCjydData(list, result.getStatus());
                        }
                    } else {
                        // A null result while a request is pending empties the current tab's list.
                        // The self tab resets its cache with null and then reloads the adapter
                        // from the cache.
                        if (requestPending) {
                            if (barType == INDEX_BAR_SELFCODE) {
                                DxjlDataCache.getInstance().updateSelfList((List<DxjlItem>) null, Integer.MAX_VALUE);
                                selfAdapter.setItems(DxjlDataCache.getInstance().getSelfList(), 1);
                            } else if (barType == INDEX_BAR_ALL) {
                                allAdapter.setItems(null, INDEX_BAR_ALL);
                            } else if (barType == INDEX_BANKUAI) {
                                bankuaiAdapter.setItems(null, INDEX_BANKUAI);
                            } else if (barType == INDEX_KECHUANGBAN) {
                                kcbAdapter.setItems(null, INDEX_KECHUANGBAN);
                            }

                        }
                    }
                    requestPending = false;
                    showList(getCurrentListView(), getCurrentAdapter());
                }
            }
        });
    }

    /**
     * 接收成交异动数据并解析成实体数据
     */
    class CjydReceiver implements DataReceiver {

        /**
         * Shadows the outer barType and is fixed at construction. receive compares it with the
         * outer current tab, so a receiver for a tab that is not shown drops its data.
         */
        private int barType = -1;
        CjydReceiver(int barType) {
            this.barType = barType;
        }

        @Override
        public void receive(DataStruct data) {
            if (barType == getCurrentBarType()) {
                if (data instanceof BinaryResponse) {
                    BinaryResponse binaryResponse = (BinaryResponse) data;
                    // Only data type 5 is read, decoded with the platform default charset. A null
                    // or empty payload is dropped here without reaching handleCjydResult.
                    if (binaryResponse.getDataType() == 5) {
                        byte[] bys = binaryResponse.getData();
                        if (bys != null) {
                            String structText = new String(bys);
                            if (!TextUtils.isEmpty(structText)) {
                                DxjlResult result = CjydResultParser.parse(structText);
                                handleCjydResult(result, barType);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void request() {

        }

    }

    /**
     * tab切换，关闭当前tab的监听器，注册新tab监听器
     */
    public void onTabClick(int tabIndex) {
        // Clears the pin, scrolls the new tab's list to the top and shows its cached adapter
        // contents at once, then subscribes for the new tab.
        barType = tabIndex;
        selectedItem = null; //切换tab后清空置顶记录
        getCurrentListView().setSelection(0);
        showList(getCurrentListView(), getCurrentAdapter());
        requestWhenTypeChanged();
    }

    public void onCapsuleSelectChanged(int barType, int secondaryBarType) {
        // The barType parameter is not used; the tab stays the same and only capsuleType changes.
        // The steps that follow match onTabClick, so the list pair and the request mode can both
        // switch.
        this.capsuleType = secondaryBarType;
        selectedItem = null; //切换tab后清空置顶记录
        getCurrentListView().setSelection(0);
        showList(getCurrentListView(), getCurrentAdapter());
        requestWhenTypeChanged();
    }


    /**
     * 用户点击列表响应(置顶第一个，点击item的回调更新stockinfo)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Level2 items return early, so they are never selected, pinned or passed to the listener.
        DxjlListAdapter dxjlListAdapter = getCurrentAdapter();
        DxjlItem dxjlItem = (DxjlItem) dxjlListAdapter.getItem(position);
        if (dxjlItem != null && dxjlItem.isLevel2Item()) {
            int level = DxjlSettings.parseItemType(dxjlItem.getTypeCode());
            if (DxjlSettings.d(level) && !DxjlSettings.a()) {//未开通时点击level2事件，并和普通item点击加以区分
                reportClick(position, new EQBasicStockInfo(dxjlItem.getStockName(), dxjlItem.getStockCode(), dxjlItem.getMarketId()),
                        new StatParam(String.valueOf(2205), null, "mar_all_207_zhuli")
                );
                DxjlSettings.a(
                        DxjlSettings.f(level),
                        getResources().getString(R.string.dxjl_level2_title)
                );
            }
            return;
        }
        // Selection and redraw happen before the pin check, so tapping the already pinned item
        // still redraws it as selected.
        List<DxjlItem> list = dxjlListAdapter.getItems();
        dxjlListAdapter.setSelectedItem(dxjlItem);
        dxjlListAdapter.notifyDataSetChanged();

        StringBuffer clickKey = new StringBuffer();
        clickKey.append(getCurrentTabCBAS()).append(getCapsuleCbasStr(capsuleType));
        // The stats index is one-based. For example, the all tab with capsule 0 at position 2
        // gives "all.chengjiao.3".
        clickKey.append(".").append(position + 1);
        StatParam statParam = new StatParam();
        statParam.setPageId(String.valueOf(2235));
        // When position is beyond the list size, the row is still selected, but nothing is
        // reported and the pin does not change.
        if (list != null && list.size() > position) {
            //前置
            if (dxjlItem != null && dxjlItem.equals(selectedItem)) {
                // Tapping the item that is already pinned neither reports nor notifies the
                // listener.
                return;
            }
            if (stockChangeListener != null) {
                DxjlItem subDxjlItem = list.get(position);
                statParam.setStockCode(subDxjlItem.getStockCode());
                StatisticsUtil.a(1, clickKey.toString(), statParam);
                stockChangeListener.onChange(new EQBasicStockInfo(subDxjlItem.getStockName(), subDxjlItem.getStockCode(), subDxjlItem.getMarketId()));
            }
            // The pin is updated even when no listener is set.
            selectedItem = dxjlItem;
        }
    }

    /**
     * Returns null for an unknown barType. The kcb case falls through into default, which does
     * nothing, so it still returns "kechuangban".
     */
    private String getCurrentTabCBAS() {
        String typeDes = null;
        switch (getCurrentBarType()) {
            case INDEX_BAR_ALL:
                typeDes = "all";
                break;
            case INDEX_BAR_SELFCODE:
                typeDes = "zixuan";
                break;
            case INDEX_BANKUAI:
                typeDes = "bankuai";
                break;
            case INDEX_KECHUANGBAN:
                typeDes = "kechuangban";
            default:
                break;
        }
        return typeDes;
    }

    /**
     * 请求dbwt的行情
     */
    public void requestDbwt() {
        //停掉其余的
        Logger2.debug("dxjl", TAG + "requestDbwt");
        // Unregisters the cjyd receivers so that only dbwt data comes in. The dbwt receiver is
        // pointed at the current tab before it is registered, so its receive filter matches.
        RequestManager.unregister(cjydReceiverAll);
        RequestManager.unregister(cjydReceiverSelf);
        RequestManager.unregister(cjydReceiverBankuai);
        RequestManager.unregister(cjydReceiverKcb);
        try {
            dbwtReceiver.setBarType(barType);
            int instanceId = RequestManager.register(dbwtReceiver);
            String content = buildDbwtRequest(false);
            sendCjydRequest(content, instanceId);
            // If register throws, nothing is sent and requestPending stays as it was.
            requestPending = true;
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }

    }

    /**
     * 取消请求dbwt的行情
     */
    private void stopDbwt() {
        Logger2.debug("dxjl", TAG + "requestStopDbwt");
        try {
            // Registers the dbwt receiver only to get an id for the unsubscribe, then unregisters
            // it. The key comes from the current barType.
            int instanceId = RequestManager.register(dbwtReceiver);
            String content = buildDbwtRequest(true);
            sendCjydRequest(content, instanceId);
            RequestManager.unregister(dbwtReceiver);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }

    }


    /**
     * 创建请求内容
     * 免费用户只取3条数据，通过max_msg_num 控制。
     *
     * @param isUnSubscribe 是否取消订阅
     * @return 请求内容
     */
    private String buildDbwtRequest(boolean isUnSubscribe) {
        StringBuffer sb = new StringBuffer();
        // The message cap is 40 or 3, depending on DxjlSettings.a(). For example, the kcb tab
        // subscribing with the cap at 3 gives
        // "key=dbwt_kcb\r\naction=subscribe\r\ndata_id_list=<ids>\r\nstock_list=all\r\nmax_msg_num=3".
        int max_msg_num = DxjlSettings.a() ? 40 : 3;
        if (barType == INDEX_KECHUANGBAN) {//科创板
            sb.append("key=dbwt_kcb");
        } else {
            sb.append("key=dbwt");
        }
        sb.append(ENTER_STRING);

        String content = sb.toString();

        if (isUnSubscribe) {
            content += "action=" + REQUEST_ACTION_UN_SUBSCRIBE;
        } else {
            content += "action=" + REQUEST_ACTION_SUBSCRIBE + ENTER_STRING +
                    "data_id_list=" + DxjlSettings.getDbwtDataIds() + ENTER_STRING +
                    "stock_list=" + (barType == INDEX_BAR_SELFCODE ? STOCKLIST_SELFSTOCK : STOCKLIST_ALL) + ENTER_STRING +
                    "max_msg_num=" + max_msg_num;
        }
        return content;
    }

    /**
     * Unlike CjydReceiver, a decoded empty string reaches the handler as a null result, so the
     * list is still refreshed and requestPending is cleared.
     */
    class DbwtReceiver implements DataReceiver {
        private int barType = -1;

        public void setBarType(int barType) {
            this.barType = barType;
        }

        @Override
        public void request() {

        }

        @Override
        public void receive(DataStruct data) {
            // barType stays -1 until the first requestDbwt, so any data that arrives before then
            // is dropped.
            if (barType == getCurrentBarType()) {
                if (data instanceof BinaryResponse) {
                    BinaryResponse binaryResponse = (BinaryResponse) data;
                    if (binaryResponse.getDataType() == 5) {
                        byte[] bys = binaryResponse.getData();
                        if (bys != null) {
                            String structText = new String(bys);
                            if (!TextUtils.isEmpty(structText)) {
                                DxjlResult result = DbwtResultParser.parse(structText);
                                handleDbwtResult(result);
                            } else {
                                Logger2.debug("dxjl", TAG + "Dbwt structText is null");
                                handleDbwtResult(null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 页面回到前台时请求
     */
    private void requestWhenForeground() {
        Logger2.debug("dxjl", TAG + "requestWhenForeground");
        // Uses the same choice as requestWhenTypeChanged: dbwt only when isDbwtMode is true, cjyd
        // otherwise.
        if (isDbwtMode()) {
            requestDbwt();
        } else {
            requestCjyd();
        }
    }

    /**
     * barType发生变化的时候触发
     */
    private void requestWhenTypeChanged() {
        Logger2.debug("dxjl", TAG + "requestWhenTypeChanged");
        if (isDbwtMode()) {
            requestDbwt();
        } else {
            requestCjyd();
        }
    }

    /**
     * 获取当前barType对应的dxjl事件类型
     *
     * @return true请求dbwt,false请求成交异动
     */
    private boolean isDbwtMode() {
        // A negative barType is treated as the all tab. Dbwt applies only to tabs 0, 1 and 3 with
        // capsule 1, so barType 2 with capsule 1 gives false.
        int barType = this.barType >= 0 ? this.barType : INDEX_BAR_ALL;
        return (barType == INDEX_BAR_ALL || barType == INDEX_BAR_SELFCODE || barType == INDEX_KECHUANGBAN) && capsuleType == 1;
    }

    /**
     * 处理dbwt数据
     *
     * @param result 解析后的返回数据，可为null
     */
    private void handleDbwtResult(final DxjlResult result) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result becomes an empty, non-appending list, which clears the target
                // adapter.
                List<DxjlItem> dbwtList = new ArrayList<DxjlItem>();
                boolean isAppend = false;
                if (result != null) {
                    if (result.getItems() != null) {
                        dbwtList = result.getItems();
                    }
                    isAppend = result.isDbwtData();
                }
                // For tabs 0, 1 and 3 the target is the Level2 adapter. For bankuai it falls back
                // to getCurrentAdapter, which is bankuaiAdapter.
                DxjlListAdapter handleAdapter = getCurrentAdapter();
                if (barType == INDEX_BAR_SELFCODE) {
                    handleAdapter = selfAdapterLevel2;
                } else if (barType == INDEX_BAR_ALL) {
                    handleAdapter = allAdapterLevel2;
                } else if (barType == INDEX_KECHUANGBAN) {
                    handleAdapter = kcbAdapterLevel2;
                }
                // In append mode, incoming items are first filtered with newItemsOnly against the
                // current items, and then the current items are added after them. For example,
                // with existing [A, B] and newItemsOnly returning [C], the result is [C, A, B].
                if (isAppend) {
                    if (handleAdapter.getItems() != null && !handleAdapter.getItems().isEmpty()) {
                        dbwtList = DxjlDataCache.newItemsOnly(handleAdapter.getItems(), dbwtList);
                        dbwtList.addAll(handleAdapter.getItems());
                    }
                }
                if (!DxjlSettings.a() && dbwtList.size() > 3) {// 免费用户最多显示三条
                    dbwtList = dbwtList.subList(0, 3);
                }
                handleAdapter.setItems(dbwtList, barType);

                // A pinned item is reselected after every refresh. With nothing pinned, the first
                // valid item becomes the pin and is selected.
                if (!dbwtList.isEmpty()) {
                    if (selectedItem != null) {//保持置顶记录的选中
                        handleAdapter.setSelectedItem(selectedItem);
                    } else {
                        // The pin is the same item that selectFirstValidItem selects.
                        selectedItem = selectFirstValidItem(dbwtList, handleAdapter);
                    }
                }
                // Notifies the Level2 adapter before showList. If the list is already shown,
                // showList notifies it again, and otherwise it attaches the current pair.
                handleAdapter.notifyDataSetChanged();
                requestPending = false;
                showList(getCurrentListView(), getCurrentAdapter());
            }
        });
    }


    /**
     * Appends the old items after the new ones inside the caller's newItems list, then uses a
     * LinkedHashSet to drop duplicates by equals and hashCode, keeping the first occurrence. For
     * example, new [C, A] with old [A, B] gives [C, A, B]. A null oldItems counts as empty;
     * newItems must not be null.
     */
    public List<DxjlItem> mergeNewDataListForMain(List<DxjlItem> oldItems, List<DxjlItem> newItems) {
        List<DxjlItem> src = oldItems == null ? new ArrayList<DxjlItem>() : oldItems;
        newItems.addAll(newItems.size(), src);
        return new ArrayList<DxjlItem>(new LinkedHashSet<DxjlItem>(newItems));
    }
}
