/*
 * Loads one kind of condition-order list, chosen by the subclass through getListType, and shows it
 * in a RefreshRecyclerView with pull-down refresh and pull-up load-more. onPageFinishInflate first
 * sets the per-type values (label, frame ids, item layout, request amount) and then builds the
 * adapter over the list that ConditionOrderDataManager holds for that type. Each request goes out
 * through ConditionOrderUtil.sendRequest under this page's instance id and arms a 10-second
 * timeout task. The reply comes back through receive, which cancels both timeouts and handles the
 * reply on the UI thread. The refreshing and loadingMore flags keep refresh and load-more from
 * overlapping, and positionStr carries the last row's key into the next load-more request.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtanix.android.weituo.conditionorder.data.BaseBean;
import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderDataManager;
import com.evtanix.android.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.widget.RefreshRecyclerView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.ConditionOrderUtil;
import unnamed.ConfirmCallback;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ActionRequest;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.BinaryResponse;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.MarketSupportConfig;
import unnamed.SubPageLifecycle;
import unnamed.InstanceIdManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

/**
 * 条件单列表页基类，按列表类型加载并展示条件单
 */
public abstract class MyOrderListPage extends RelativeLayout implements DataReceiver,SubPageLifecycle{

    /**
     * Values getListType may return. initListTypeParams maps each one to a label, frame ids, an
     * item layout and a request amount. Any other value leaves those fields at their defaults: a
     * null label and zero ids.
     */
    public static final int MYORDER_LIST_TYPE_CONTROL = 1;
    public static final int MYORDER_LIST_TYPE_TRIGGERED = 2;
    public static final int MYORDER_LIST_TYPE_INVALID = 3;

    /**
     * Key under which openDetailPage hands the detail page a ConfirmCallback that sets
     * needsRefresh.
     */
    public static final String TJD_REFRESH_SIGNAL = "tjdRefreshSignal";

    /**
     * Starts true so the first onForeground sends a request. It is reset once that request is
     * sent, and set again by parseRuntimeParam or by the detail page's callback.
     */
    protected boolean needsRefresh = true;
    /**
     * Set only by onRemove. The timeout tasks and the delayed request runnables check it, so
     * nothing runs on a removed page.
     */
    private boolean removed;

    private String stateLabel;
    private int frameId;
    private int detailFrameId;
    private int itemLayoutId;
    /**
     * Copied into the request by createParams. It is 0 for the control list and 20 for the other
     * two.
     */
    private int amount;


    public CommonAdapter<ConditionOrderData> mAdapter;

    public RefreshRecyclerView mRecyclerView;
    private TextView errorMsgView;
    /**
     * Built in handleDataResponse as conditionNo + "|" + triggerdate of the last row held. Only
     * load-more requests carry it, so a refresh always asks for the first page.
     */
    private String positionStr;

    /**
     * The loading listener sets at most one of these two flags at a time. parseReceiveData clears
     * both after any reply, and each timeout task clears its own.
     */
    private boolean refreshing;
    private boolean loadingMore;


    public MyOrderListPage(Context context) {
        super(context);
    }

    public MyOrderListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOrderListPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onForeground() {
        // The reload starts here without the 1500 ms delay the pull-down listener adds. Clearing
        // loadingMore makes handleDataResponse treat the reply as a refresh. Without a pending
        // reload, this branch only rebinds the rows already in the adapter.
        if (needsRefresh){
            loadingMore = false;
            refreshing = true;
            ConditionOrderUtil.sendRequest(InstanceIdManager.getInstanceId(this), createParams(), false);
            UiThreadHelper.postDelayed(refreshTimeoutTask, 10000);
            needsRefresh = false;
        } else if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackground() {
        //无需处理
    }

    @Override
    public void onRemove() {
        // Besides the cancelled timeouts, the removed flag turns any delayed request runnable
        // still queued by the loading listener into a no-op.
        InstanceIdManager.removeInstance(this);
        removed = true;
        UiThreadHelper.removeCallbacks(refreshTimeoutTask);
        UiThreadHelper.removeCallbacks(loadMoreTimeoutTask);
    }

    @Override
    public void onPageFinishInflate() {
        // initListTypeParams must run first, because initView passes itemLayoutId to the adapter.
        initListTypeParams();
        initView();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param == null){
            return;
        }
        // Only value type 77 carrying id 3028 (the frameId initListTypeParams gives the control
        // list) marks the page for a reload at the next onForeground. Any other param is ignored.
        if (param.getValueType() == 77){
            int id = (int) param.getValue();
            switch (id){
                case 3028:
                    if (!needsRefresh){
                        needsRefresh = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setTheme() {
        setBackgroundColor(ThemeUtils.getColor(this.getContext(), R.color.gray_F5F5F5));
        // The empty and error views are built only here and only once mAdapter exists, so setTheme
        // must follow initView. Until it does, errorMsgView stays null and showErrorMessage skips
        // the text.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            initEmptyView();
            initErrorView();
        }
    }

    @Override
    public void receive(DataStruct receiveData) {
        parseReceiveData(receiveData);
    }

    /**
     * 刷新超时处理
     */
    private Runnable refreshTimeoutTask = new Runnable() {

        @Override
        public void run() {
            // Runs 10 s after a refresh request unless parseReceiveData removed it first. It
            // returns early if the page is gone or the refresh already ended.
            if (removed){
                return;
            }
            if (!refreshing) {
                return;
            }
            refreshing = false;
            if (mRecyclerView == null) {
                return;
            }

            // 取消
            InstanceIdManager.removeInstance(MyOrderListPage.this);

            // showErrorMessage also clears the adapter, so a timed-out refresh ends with no rows
            // and the error text.
            showErrorMessage(getResources().getString(R.string.network_time_out_retry_message));
            mRecyclerView.refreshFailed();
        }
    };

    /**
     * 加载更多超时处理
     */
    private Runnable loadMoreTimeoutTask = new Runnable() {

        @Override
        public void run() {
            // Unlike the refresh timeout, this keeps the rows already shown: it ends the load-more
            // footer and shows a toast.
            if (removed){
                return;
            }
            if (!loadingMore) {
                return;
            }
            loadingMore = false;
            if (mRecyclerView == null) {
                return;
            }

            // 取消
            InstanceIdManager.removeInstance(MyOrderListPage.this);

            mRecyclerView.loadMoreComplete();
            ConditionOrderUtil.showToast(getContext(), getResources().getString(R.string.request_timeout_tip));
        }
    };

    /**
     * 初始化view
     */
    public void initView(){
        setBackgroundColor(ThemeUtils.getColor(this.getContext(), R.color.gray_F5F5F5));
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        final int listType = getListType();
        // The adapter starts with the list ConditionOrderDataManager holds for this type. Each row
        // is bound through bindListData.
        mAdapter = new CommonAdapter<ConditionOrderData>(this.getContext(), ConditionOrderDataManager.getInstance().getConditionList(listType), itemLayoutId) {
            @Override
            public void convert(CommonViewHolder holder, ConditionOrderData conditionData) {
                bindListData(holder, conditionData);
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // 刷新事件监听
        initLoadingListener();
    }

    /**
     * 空视图
     */
    private void initEmptyView() {

        View emptyView = findViewById(R.id.empty);
        ImageView emptyImg = (ImageView) findViewById(R.id.empty_img);
        emptyImg.setImageResource(ThemeUtils.getDrawableRes(this.getContext(), R.drawable.refresh_empty));
        TextView emptyMsg = (TextView) findViewById(R.id.empty_msg);
        emptyMsg.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.gray_323232));
        // stateLabel fills the placeholder in the empty-list text. It is null if getListType
        // returned an unknown value.
        String emptyStr = String.format(getResources().getString(R.string.condition_list_empty), stateLabel);
        emptyMsg.setText(emptyStr);
        mRecyclerView.setEmptyView(emptyView);
    }

    /**
     * 错误视图
     */
    private void initErrorView() {

        // Rebuilt on each setTheme call, which replaces errorMsgView and its click listener.
        // Tapping the message triggers autoRefresh on the list.
        View errorView = findViewById(R.id.error);
        ImageView errorImg = (ImageView) findViewById(R.id.error_img);
        errorImg.setImageResource(ThemeUtils.getDrawableRes(this.getContext(), R.drawable.refresh_error));
        errorMsgView = (TextView) findViewById(R.id.error_msg);
        errorMsgView.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.gray_323232));
        errorMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计事件，点击重试的次数
                StatisticsUtil.trackEvent(5700,buildCbasKey(".retry"),null, false);

                mRecyclerView.autoRefresh();
            }
        });
        mRecyclerView.setErrorView(errorView);
    }

    private void showErrorMessage(String msg) {
        // The statistics event fires even when errorMsgView is null or msg is empty, and the rows
        // are cleared in every case.
        StatisticsUtil.trackEvent(5700,buildCbasKey(".error"),null, false);

        if (errorMsgView != null && !TextUtils.isEmpty(msg)) {
            String res = String.format(getResources().getString(R.string.condition_list_error), msg);
            // Characters 8 through 11 of the formatted text are coloured blue (the end index 12 is
            // exclusive), whatever the length of msg.
            final int blueStart = 8;
            final int blueEnd = 12;
            SpannableString sp = new SpannableString(res);
            sp.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(getContext(), R.color.blue_4691EE)),
                    blueStart, blueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            errorMsgView.setText(sp);
        }
        if (null != mAdapter){
            mAdapter.clearData();
        }
    }

    /**
     * 上拉加载 下拉刷新
     */
    private void initLoadingListener() {
        // 刷新事件监听
        mRecyclerView.setLoadingListener(new RefreshRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(boolean auto) {
                // While either request is pending, the pull is ignored. The flag is set at once,
                // but the request only goes out after 1500 ms, and its timeout is armed at send
                // time. The longest wait from pull to error is therefore 1.5 + 10 = 11.5 s.
                if (refreshing || loadingMore) {
                    return;
                }
                refreshing = true;
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (removed) {
                            return;
                        }

                        // 统计事件，刷新的次数
                        StatisticsUtil.trackEvent(5700,buildCbasKey(".refresh"),null, false);

                        ConditionOrderUtil.sendRequest(InstanceIdManager.getInstanceId(MyOrderListPage.this), createParams());
                        UiThreadHelper.postDelayed(refreshTimeoutTask, 10000);
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore() {
                // Shares the guard with onRefresh, so a load-more cannot start while a refresh is
                // pending, and the reverse holds too.
                if (refreshing || loadingMore) {
                    return;
                }
                loadingMore = true;
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (removed) {
                            return;
                        }

                        // 统计事件，刷新的次数
                        StatisticsUtil.trackEvent(5700,buildCbasKey(".refreshmore"),null, false);

                        ConditionParams params = createParams();
                        // Before any data has arrived, positionStr is empty, so this request
                        // matches a refresh request.
                        if (params != null && !TextUtils.isEmpty(positionStr)) {
                            params.setPositionstr(positionStr);
                        }
                        ConditionOrderUtil.sendRequest(InstanceIdManager.getInstanceId(MyOrderListPage.this), params);
                        UiThreadHelper.postDelayed(loadMoreTimeoutTask, 10000);
                    }
                }, 1500);
            }
        });
    }


    /**
     * Example: for the triggered list, buildCbasKey uses frameId 3029 for statistics keys, a row
     * tap opens frame 3041, and requests ask for amount 20.
     */
    private void initListTypeParams(){
        final int listType = getListType();
        if (listType == MYORDER_LIST_TYPE_CONTROL ){
            stateLabel = getResources().getString(R.string.condition_state_control);
            frameId = 3028;
            detailFrameId = 3034;
            itemLayoutId = R.layout.item_conditionorder_control;
            amount = 0;
        } else if (listType == MYORDER_LIST_TYPE_TRIGGERED){
            stateLabel = getResources().getString(R.string.condition_state_trigger);
            frameId = 3029;
            detailFrameId = 3041;
            itemLayoutId = R.layout.item_conditionorder_triggered;
            amount = 20;
        } else if (listType == MYORDER_LIST_TYPE_INVALID){
            stateLabel = getResources().getString(R.string.condition_state_drop);
            frameId = 3030;
            detailFrameId = 3042;
            itemLayoutId = R.layout.item_conditionorder_invalid;
            amount = 20;
        }
    }

    public void bindListData(CommonViewHolder holder, ConditionOrderData data){
        // The item background is set before the null check, so even a null row gets it.
        holder.setBackgroundColor(R.id.condition_item, ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        if (data == null){
            return;
        }
        ExtendsBean extendsBean = data.getExtend();
        if (extendsBean != null){
            holder.setText(R.id.stockname, extendsBean.getStockname());
        }
        holder.setTextWithColor(R.id.stockcode, data.getStockcode(), R.color.first_page_new_entry_text_color)
                .setTextWithColor(R.id.condition_state,
                        ConditionOrderUtil.getStatusText(this.getContext(), data.getStatus()),
                        ConditionOrderUtil.getStatusColor(data.getStatus()))
                .setTextWithColor(R.id.condition_detail, data.getConditioninfo(), R.color.first_page_new_entry_text_color)
                .setTextWithColor(R.id.condition_price, ConditionOrderUtil.getPriceText(this.getContext(), data), R.color.first_page_new_entry_text_color);
        //自动下单标签
        if("2".equals(data.getEntrustMode())){
            holder.setViewVisibility(R.id.condition_label, View.VISIBLE);
            holder.setTextWithColor(R.id.condition_label, getContext().getString(R.string.conditionorder_my_auto), R.color.white_FFFFFE)
                    .setBackgroundRes(R.id.condition_label, ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_condition_auto_label));
        }else{
            //隐藏控件
            holder.setViewVisibility(R.id.condition_label, View.GONE);
        }
        holder.setImageRes(R.id.condition_direction_icon, ConditionOrderUtil.getDirectionIcon(this.getContext(), data.getEntrusttype()));
        holder.setBackgroundColor(R.id.divide_line, ThemeUtils.getColor(getContext(), R.color.divide_bg));

        // Each of the three views gets its own listener, and that listener dispatches on the
        // clicked view's id.
        holder.bindClick(R.id.condition_item,createItemClickListener(data));
        holder.bindClick(R.id.stockname,createItemClickListener(data));
        holder.bindClick(R.id.stockcode,createItemClickListener(data));
    }

    private OnClickListener createItemClickListener(@NonNull final ConditionOrderData data) {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the whole item opens the detail page. Tapping the stock name or code
                // goes to the stock, with a statistics key ending in ".hangqing". Any other id
                // does nothing.
                if (v.getId() == R.id.condition_item){
                    openDetailPage(data);
                } else if (v.getId() == R.id.stockname || v.getId() == R.id.stockcode){
                    ConditionOrderUtil.navigateToStock(data, buildCbasKey(".hangqing"), false);
                }
            }

        };
    }

	/**
	 * Records a statistics action keyed by detailFrameId, then asks MiddlewareProxy to open that
	 * frame with the row as a value-type-77 param. The callback stored under TJD_REFRESH_SIGNAL
	 * sets needsRefresh, so the next onForeground reloads the list.
	 */
	private void openDetailPage(@NonNull ConditionOrderData data) {

        // 打开详情页，详情页对应的前台frameId
        final int detailFrameId = this.detailFrameId;
        String detailFrameIdStr = String.valueOf(detailFrameId);

        StatisticsUtil.trackAction(1,
                buildCbasKey(".detail"), new StatParam(detailFrameIdStr, null, null), false);

        ActionRequest request = new ActionRequest(1, detailFrameId);

        EQGotoParam param = new EQGotoParam(77, data);

        // 详情页返回，需要刷新列表数据
        param.putExtraKeyValue(TJD_REFRESH_SIGNAL, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                needsRefresh = true;
            }
        });
        request.setParam(param);

        MiddlewareProxy.executorAction(request);
    }

    /**
     * Must return one of the MYORDER_LIST_TYPE_ constants; initListTypeParams and the data manager
     * lookups are keyed by it.
     */
    public abstract int getListType();


    public ConditionParams createParams(){
        // Returns null when buildParams gives null or there is no user id. The id is parsed as an
        // int, so a non-numeric id throws NumberFormatException. If building the JSON fails, the
        // error is logged and the params are returned without extend2.
        ConditionParams params = ConditionOrderUtil.buildParams("700006", null);
        String uid = MiddlewareProxy.getUserId();

        if (params != null && !TextUtils.isEmpty(uid)) {
            final int listType = getListType();
            // 标记
            params.setFlag(listType);
            // 用户id
            params.setUserid(Integer.parseInt(uid));

            params.setAmount(amount);

            JSONObject extendObject = new JSONObject();
            try {
                // 版本号
                extendObject.put("version", "G037.08.431.1.32");
                // 资金账户
                extendObject.put("fundaccount", params.getClientid());
                params.setExtend2(extendObject.toString());
            } catch (JSONException e) {
                Logger2.logError(e);
            }
        } else {
			params = null;
		}
        return params;
	}

    public void parseReceiveData(final DataStruct receiveData) {

        // Both timeouts are cancelled before the handling is posted, so neither can fire between
        // the reply's arrival and its handling.
        InstanceIdManager.removeInstance(this);

        UiThreadHelper.removeCallbacks(refreshTimeoutTask);
        UiThreadHelper.removeCallbacks(loadMoreTimeoutTask);
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (receiveData instanceof BinaryResponse) {
                    final BinaryResponse response = (BinaryResponse) receiveData;
                    if (response.getBytes() != null) {
                        String data = null;
                        try {
                            // The body is decoded as GBK. A blank body, unparsable JSON, or a
                            // reply with neither an error message nor a funcid changes nothing but
                            // the flags.
                            data = new String(response.getBytes(), "GBK");
                        } catch (UnsupportedEncodingException e) {
                            Logger2.logError(e);

                            loadingMore = false;
                            refreshing = false;
                            return;
                        }
                        if (!TextUtils.isEmpty(data.trim())) {
                            AppLogger.getInstance().log(data.trim());
                            ConditionResponse conditionResponse = JsonUtils.fromJson(data.trim(), ConditionResponse.class);
                            if (conditionResponse != null) {
                                // A non-empty error message takes precedence over funcid.
                                if (!TextUtils.isEmpty(conditionResponse.getErrorMessage())) {
                                    handleErrorResponse(conditionResponse);
                                } else if (!TextUtils.isEmpty(conditionResponse.getFuncid())) {
                                    handleDataResponse(conditionResponse);
                                }
                            }
                        }
                    }
                }
                // The flags are cleared only after the handlers run, because the handlers read
                // them to tell a refresh from a load-more.
                loadingMore = false;
                refreshing = false;
            }
        });
    }

    protected String buildCbasKey(String suffix) {
        // Example: for the control list, ".retry" is appended to the prefix MarketSupportConfig
        // returns for frameId 3028.
        return MarketSupportConfig.getCbasPrefix(frameId) + suffix;
    }

    private void handleErrorResponse(ConditionResponse conditionResponse) {
        // Only a pure refresh shows the toast and the error view. Any other state, including a
        // reply after both flags were cleared, just ends the load-more footer.
        if (!loadingMore && refreshing) {
            ConditionOrderUtil.showToast(getContext(), conditionResponse.getErrorMessage());
            showErrorMessage(conditionResponse.getErrorMessage());
            mRecyclerView.refreshFailed();
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

    private void handleDataResponse(ConditionResponse conditionResponse) {
        // This is true only when loadingMore is set and refreshing is clear, so replies to
        // onForeground and pull-down requests both count as refreshes.
        final boolean isLoadMore = loadingMore && !refreshing;

        if (isLoadMore) {
            mRecyclerView.loadMoreComplete();
        } else {
            mRecyclerView.refreshComplete();
        }
        BaseBean baseBean = conditionResponse.getBaseBean();
        if (baseBean != null && mAdapter != null) {
            List<Condition> conditionList = baseBean.getCondition();
            onConditionsReceived(conditionList); //回调
            reportControlData(conditionList); //处理上报逻辑

            if (conditionList != null) {
                // Pages are 20 rows. A load-more reply with, say, 7 rows marks the end of the
                // list, while a short refresh reply does not.
                if (isLoadMore && conditionList.size() < 20) {
                    mRecyclerView.setIsNoMore(true);
                }
                ConditionOrderDataManager dataManager = ConditionOrderDataManager.getInstance();
                // isLoadMore is passed on to the data manager. The adapter and positionStr are
                // then taken from the manager's list, not from conditionList.
                dataManager.setConditionOrderData(getListType(), isLoadMore, conditionList);
                List<ConditionOrderData> conditionOrderDataList = dataManager.getConditionList(getListType());
                if (conditionOrderDataList != null && conditionOrderDataList.size() > 0) {
                    ConditionOrderData conditionOrderData = conditionOrderDataList.get(conditionOrderDataList.size() - 1);
                    positionStr = conditionOrderData.getConditionNo() + "|" + conditionOrderData.getTriggerdate();
                    mAdapter.setData(conditionOrderDataList);
                }
            } else {
                // A null list on load-more marks the end and keeps the current rows. On refresh it
                // empties the list.
                if (isLoadMore) {
                    mRecyclerView.setIsNoMore(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.clearData();
                }
            }
        }
    }

    /**
     * Called with the reply's raw list, which may be null, before the data manager is updated. It
     * is called only when the reply has a BaseBean and the adapter exists.
     */
    protected abstract void onConditionsReceived(List<Condition> conditionList);

    private void reportControlData(List<Condition> conditionList) {
        // Stores data only for the control list and only when account 119 exists. It saves the
        // size of this reply's list (0 for null) under a key made of account id, branch code,
        // sub-account and account type. On a load-more reply, that size is the page's size, not
        // the total.
        AccountInfo currentAccount4 = AccountManager4.getAccount(119);
        if (currentAccount4 != null) {
            int controlCount = 0;
            String accountKey = currentAccount4.getAccountId()
                    + currentAccount4.getBranchCode()
                    + currentAccount4.getSubAccount()
                    + currentAccount4.getAccountType();

            if (getListType() == MYORDER_LIST_TYPE_CONTROL) {
                if (conditionList != null) {
                    controlCount = conditionList.size();
                }
                SharedPrefsHelper.save("controlData", accountKey, controlCount);
                Logger2.debug("MyOrderList", "_controlCount = " + controlCount + "_accountKey = " + accountKey);
            }
        }
    }
}
