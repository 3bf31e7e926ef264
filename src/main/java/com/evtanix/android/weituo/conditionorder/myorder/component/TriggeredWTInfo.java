/*
 * Shows the stock order that a triggered condition order placed, as one card: direction icon,
 * stock name and code, price-and-amount line, order time, status text, and a cancel or confirm
 * button with a refresh icon. showWTInfo copies the fields out of ConditionOrderData, picks the
 * status and button texts for the given state, writes them to the views, then sets visibility for
 * that state. In state 1 a loading stub is inflated and the deal result is queried, either through
 * WeituoInfoQueryClient or through CapitalSyncManager. Replies come in on listener callbacks and
 * are posted to the UI thread, where they hide the loading layout and fill the deal line. The
 * views are looked up in onFinishInflate, so that must run before the public methods.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.data.ExecInfoBean;
import com.evtanix.android.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionWeituoInfo;
import com.evtanix.android.weituo.conditionorder.myorder.data.HistoryResponse;
import com.evtanix.android.weituo.conditionorder.myorder.data.WeituoInfoQueryClient;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils;
import unnamed.AppLogger;
import unnamed.ListUtils;
import unnamed.WeituoInfoDataListener;
import unnamed.ConditionOrderUtil;
import unnamed.YkDataRecord;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.YkBusinessListener;
import unnamed.YkUpdateListener;
import unnamed.GgtFrame;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.UiThreadHelper;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.JsonUtils;

/**
 * 触发委托的VIEW
 */
public class TriggeredWTInfo extends RelativeLayout implements YkBusinessListener , YkUpdateListener {

    /**
     * 旋转重复次数
     */
    public static final int REFRESH_ANIMATION_REPEAT_COUNT = 80;

    /**
     * 开始旋转的角度
     */
    public static final int REFRESH_ANIMATION_FROM_DEGREE_VALUE = 0;

    /**
     * 结束旋转的角度
     */
    public static final int REFRESH_ANIMATION_TO_DEGREE_VALUE = 360;

    /**
     * 旋转轴点
     */
    public static final float REFRESH_ANIMATION_POIVO_VALUE = 0.5f;

    /**
     * 旋转时间
     */
    public static final int REFRESH_ANIMATION_DURATION_TIME = 250;

    /**
     * 买卖方向
     */
    private ImageView directionIcon;

    /**
     * 股票名称
     */
    private TextView stockNameText;

    /**
     * 股票代码
     */
    private TextView stockCodeText;

    /**
     * 委托时间
     */
    private TextView timeText;

    /**
     * Holds the order detail rows. It is visible in states 1 and 3 and hidden in states 2 and 4.
     */
    private RelativeLayout infoLayout;

    /**
     * 委托操作,买卖方向 委托价格，委托数量
     */
    private TextView numberText;

    /**
     * 成交结果
     */
    private TextView dealNumberText;

    /**
     * 委托状态
     */
    private TextView statusText;

    /**
     * 撤单按钮
     */
    private TextView cancelText;

    /**
     * 刷新按钮
     */
    private ImageView refreshIcon;

    /**
     * 刷新动画
     */
    private RotateAnimation rotateAnimation;

    /**
     * 股票中文名称
     */
    private String stockName;

    /**
     * 股票代码
     */
    private String stockCode;

    /**
     * 买卖方向和操作
     */
    private String operationText;

    /**
     * 委托日期和时间
     */
    private String entrustTime;

    /**
     * 委托状态
     */
    private String status;

    /**
     * 触发日期
     */
    private long triggerDate;

    /**
     * 买卖方向
     */
    private int entrustType;

    /**
     * 按钮文字
     */
    private String buttonText;

    /**
     * 委托单号
     */
    private String entrustNo;

    /**
     * 条件单id
     */
    private String conditionNo;

    /**
     * 数据源
     */
    private AccountInfo dataSource = AccountManager4.getAccount(119);

    /**
     * 等待框
     */
    private RelativeLayout loadingLayout;

    /**
     * 是否销毁
     */
    private boolean removed ;

    /**
     * None of the constructors touches child views. They are bound later, in onFinishInflate, once
     * the layout's children exist.
     */
    public TriggeredWTInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TriggeredWTInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriggeredWTInfo(Context context) {
        super(context);
    }

    /**
     * Marks the card as gone and detaches it as data and update listener from CapitalSyncManager.
     * Only handleTimeout reads removed, and it then skips its statistics event and error message.
     */
    public void remove() {
        removed = true;

        CapitalSyncManager.removeDataListener((YkBusinessListener)this);
        CapitalSyncManager.removeUpdateListener((YkUpdateListener)this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are only findable after inflation finishes. Until initViews runs, every view
        // field is null, and initTheme, setOnClickListener or showWTInfo would throw
        // NullPointerException.
        initViews();
    }

    private void initViews() {
        directionIcon = (ImageView) findViewById(R.id.weituo_direction_icon);
        stockNameText = (TextView) findViewById(R.id.weituo_stockname);
        stockCodeText = (TextView) findViewById(R.id.weituo_stockcode);
        timeText = (TextView) findViewById(R.id.weituo_time);
        infoLayout = (RelativeLayout) findViewById(R.id.weituo_info);
        numberText = (TextView) findViewById(R.id.weituo_number);
        dealNumberText = (TextView) findViewById(R.id.chengjiao_number);
        refreshIcon = (ImageView) findViewById(R.id.weituo_refresh);
        statusText = (TextView) findViewById(R.id.weituo_status);
        cancelText = (TextView) findViewById(R.id.chedan);
        // The rotation is built once here and reused by each startRotate call.
        initRotateAnimation();
    }

    /**
     * Re-reads every color and drawable through ThemeManager, so calling it again repaints the
     * card after a theme switch. The direction icon is picked from the current value of
     * entrustType.
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        directionIcon.setImageResource(ConditionOrderUtil.getDirectionIcon(getContext(), entrustType));
        stockNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        stockCodeText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_textyunying_subtitle));
        timeText.setTextColor(ThemeManager.getColor(getContext(), R.color.first_page_new_entry_text_color));
        numberText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        dealNumberText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        statusText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        cancelText.setTextColor(ThemeManager.getColor(getContext(), R.color.first_page_new_entry_text_color));
        cancelText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_button_frame));
        refreshIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_refresh));
        findViewById(R.id.divide_weituo2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
        findViewById(R.id.divide_weituo3).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
        findViewById(R.id.space).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.selfstock_global_bg));
        ((TextView) findViewById(R.id.title_weituo)).setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_textyunying_subtitle));
        ((TextView) findViewById(R.id.title_chengjiao)).setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_textyunying_subtitle));
    }

    /**
     * Hands the listener to the refresh icon and the cancel button, not to the card itself. The
     * caller tells the two apart by the clicked view, and a tap on the rest of the card reaches no
     * listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        refreshIcon.setOnClickListener(l);
        cancelText.setOnClickListener(l);
    }

    /**
     * The order of steps matters. Data must be loaded before the views are filled, and
     * updateViewsByStatus runs last because state 1 starts the deal query, which reads
     * conditionNo, triggerDate and entrustNo loaded just before.
     */
    public void showWTInfo(int state, ConditionOrderData data) {
        initTheme();
        loadOrderData(data);
        updateStatusTexts(state);
        stockNameText.setText(stockName);
        stockCodeText.setText(stockCode);
        numberText.setText(operationText);
        timeText.setText(entrustTime);
        statusText.setText(status);
        cancelText.setText(buttonText);
        updateViewsByStatus(state);
    }

    /**
     * Each field is assigned only when its source object is present. A null data, extend or
     * execinfo leaves the values from an earlier call in place, and execinfo is read only when
     * extend is non-null.
     */
    private void loadOrderData(ConditionOrderData data) {
        if (data != null) {
            stockCode = data.getStockcode();
            triggerDate = data.getTriggerdate();
            conditionNo = data.getConditionNo();
            ExtendsBean extendsBean = data.getExtend();
            if (extendsBean != null) {
                stockName = extendsBean.getStockname();
                ExecInfoBean execInfoBean = data.getExecinfo();
                if (execInfoBean != null) {
                    entrustNo = execInfoBean.getEntrustNo();
                    if (!TextUtils.isEmpty(execInfoBean.getEntrustType())) {
                        // Integer.parseInt throws NumberFormatException on non-numeric text, and
                        // that exception leaves showWTInfo. Empty text keeps the previous
                        // entrustType.
                        entrustType = Integer.parseInt(execInfoBean.getEntrustType());
                    }
                    // Fills the condition_operation pattern with the entrust price first and the
                    // amount second. The deal line later uses the same pattern with deal values.
                    operationText = String.format(getResources().getString(R.string.condition_operation), String.valueOf(execInfoBean.getEntrustPrice()), String.valueOf(execInfoBean.getEntrustAmount()));
                    // Gives the date as yyyy-MM-dd, then two spaces, then the formatted time.
                    entrustTime = DateUtils.formatDate(String.valueOf(execInfoBean.getEntrustDate()), "yyyy-MM-dd") +
                            "  " + DateUtils.formatTime(execInfoBean.getEntrustTime());
                }
            }

        }
    }

    /**
     * State 3 sets only the button text, to cancel. State 4 sets a confirm button and the
     * not-confirmed status. State 2 sets only that status. Other states, such as 1, change
     * neither, so earlier texts stay.
     */
    private void updateStatusTexts(int state) {
        if (state == 3) {
            buttonText = getResources().getString(R.string.condition_chedan);
        } else if (state == 4) {
            buttonText = getResources().getString(R.string.condition_weituo_confirm);
            status = getResources().getString(R.string.condition_weituo_not_confirm);
        } else if (state == 2) {
            status = getResources().getString(R.string.condition_weituo_not_confirm);
        }
    }

    /**
     * The states map to layouts as follows. State 1 is loading, with info and time shown. State 2
     * shows only the status. State 3 is full detail with cancel. State 4 shows the status plus an
     * optional button. A state outside 1 to 4 leaves every visibility as it was.
     */
    private void updateViewsByStatus(int state) {
        switch (state) {
            case 1:
                statusText.setVisibility(GONE);
                cancelText.setVisibility(GONE);
                refreshIcon.setVisibility(GONE);
                infoLayout.setVisibility(VISIBLE);
                timeText.setVisibility(VISIBLE);
                showLoading();
                break;
            case 2:
                statusText.setVisibility(VISIBLE);
                cancelText.setVisibility(GONE);
                refreshIcon.setVisibility(GONE);
                infoLayout.setVisibility(GONE);
                timeText.setVisibility(GONE);
                break;
            case 3:
                statusText.setVisibility(VISIBLE);
                cancelText.setVisibility(VISIBLE);
                refreshIcon.setVisibility(GONE);
                infoLayout.setVisibility(VISIBLE);
                timeText.setVisibility(VISIBLE);
                // The refresh icon appears in state 3 only when condition-order operations are
                // enabled.
                if (ConditionOrderUtil.isOperationEnabled()) {
                    refreshIcon.setVisibility(VISIBLE);
                }
                break;
            case 4:
                statusText.setVisibility(VISIBLE);
                cancelText.setVisibility(GONE);
                refreshIcon.setVisibility(GONE);
                infoLayout.setVisibility(GONE);
                timeText.setVisibility(GONE);
                // In state 4 the button appears only when operations are enabled and the trigger
                // date is not out of date. Otherwise only the status text is visible.
                if (ConditionOrderUtil.isOperationEnabled() && !ConditionOrderUtil.isOutOfDate(triggerDate)) {
                    cancelText.setVisibility(VISIBLE);
                }
            default:
                break;
        }
    }

    /**
     * ViewStub.inflate replaces the stub in the hierarchy, so findViewById finds it only on the
     * first call. Later state-1 calls neither inflate again nor send a second query.
     */
    private void showLoading() {
        ViewStub vs = (ViewStub) findViewById(R.id.xcs_loading);
        if (vs != null) {
            vs.inflate();
            ImageView imageView = (ImageView) findViewById(R.id.loading_img);
            TextView textView = (TextView) findViewById(R.id.loading_text);
            imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.xcs_loading));
            textView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            findViewById(R.id.space_bottom).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.selfstock_global_bg));
            loadingLayout = (RelativeLayout) findViewById(R.id.xcs_loading_layout);
            loadingLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
            // queryHistory runs only after loadingLayout is assigned, because its update branch
            // and the reply handlers set that layout's visibility.
            queryHistory();

        }
    }

    /**
     * An empty or null argument keeps both the view and the cached field unchanged, so callers
     * pass null for parts they do not change. The deal line is written to its view only and has no
     * cached field.
     */
    public void updateWeituoDetailView(String status, String operation, String numberText, String time) {
        if (!TextUtils.isEmpty(status)) {
            statusText.setText(status);
            this.status = status;
        }
        if (!TextUtils.isEmpty(operation)) {
            this.numberText.setText(operation);
            this.operationText = operation;
        }
        if (!TextUtils.isEmpty(numberText)) {
            dealNumberText.setText(numberText);
        }
        if (!TextUtils.isEmpty(time)) {
            timeText.setText(time);
            entrustTime = time;
        }

    }


    /**
     * Turns the icon about its own centre, 0.5 of its width and height, once every 250 ms at
     * constant speed. With 80 repeats it plays 81 turns, 81 × 250 = 20250 ms, unless endRotate
     * stops it sooner.
     */
    private void initRotateAnimation() {
        rotateAnimation = new RotateAnimation(REFRESH_ANIMATION_FROM_DEGREE_VALUE, REFRESH_ANIMATION_TO_DEGREE_VALUE,
                Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_POIVO_VALUE, Animation.RELATIVE_TO_SELF,
                REFRESH_ANIMATION_POIVO_VALUE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(REFRESH_ANIMATION_DURATION_TIME);
        rotateAnimation.setRepeatCount(REFRESH_ANIMATION_REPEAT_COUNT);
        rotateAnimation.setRepeatMode(Animation.RESTART);

    }

    /**
     * The old animation is cleared first so each call restarts from 0 degrees. With no network the
     * icon stays still.
     */
    public void startRotate() {
        refreshIcon.clearAnimation();
        if (NetworkUtils.isAvailable()) {
            refreshIcon.startAnimation(rotateAnimation);
        }
    }

    public void endRotate() {
        // Checks for null so the call does nothing before onFinishInflate has bound the icon.
        if (refreshIcon != null) {
            refreshIcon.clearAnimation();
        }
    }

    /**
     * 查询是否已经成交
     */
    private void queryHistory() {
        // There are three paths. The first queries the order directly through
        // WeituoInfoQueryClient. The second refreshes account data first and then requests. The
        // third requests at once.
        if (ConditionOrderUtil.useWeituoInfoQuery()) {
            requestWeituoDetail();
        } else if (AccountFilter.needsUpdate(dataSource)) {
            CapitalSyncManager.requestUpdate(dataSource, this);
            // The loading layout stays visible while the update runs. notifyYKUpdateDataSucc later
            // calls request, which continues this path.
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            request();
        }
    }

    /**
     * 查询委托成交详情
     */
    private void requestWeituoDetail() {
        // No query is sent without a condition id and a positive trigger date.
        if (!TextUtils.isEmpty(conditionNo) && triggerDate > 0) {
            ConditionParams params = ConditionOrderUtil.buildConditionParams("700008", conditionNo);
            // buildConditionParams can return null, and then nothing is sent.
            if (params != null) {
                params.setTriggerdate(triggerDate);
                WeituoInfoQueryClient weituoInfoQueryClient = new WeituoInfoQueryClient();
                weituoInfoQueryClient.setWeituoInfoDataListener(new WeituoInfoDataListener() {
                    @Override
                    public void onReceiveWeituoInfo(final ConditionWeituoInfo weituoInfo) {
                        // The callback may arrive off the UI thread, so all view changes are
                        // posted to it. A null weituoInfo still hides the loading layout and shows
                        // the deal line with its previous text.
                        UiThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingLayout.setVisibility(View.GONE);
                                dealNumberText.setVisibility(View.VISIBLE);
                                if (weituoInfo != null) {
                                    String numberText1 = String.format(getResources().getString(R.string.condition_operation), String.valueOf(weituoInfo.getBusinessPrice()), String.valueOf(weituoInfo.getBusinessAmount()));
                                    // Passes the cached operationText and entrustTime back
                                    // unchanged, so only the deal line takes the deal price and
                                    // amount.
                                    updateWeituoDetailView(null, operationText, numberText1, entrustTime);
                                }
                            }
                        });
                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    @Override
                    public void onReceiveMessage(String message) {
                        // Server messages are shown as a toast only when they are non-empty.
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                    }
                });
                weituoInfoQueryClient.request(params);
            }
        }
    }

    private void showToast(String message) {
        // Shows for 1000 ms, centred on the screen.
        ToastUtil2 toast = ToastUtil2.makeText(getContext(), message, 1000, 0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }

    /**
     * 请求小财神成交查询
     */
    public void request() {
        // Reads account 119 afresh here rather than using dataSource. The cached account is used
        // only to filter the replies.
        String userId = MiddlewareProxy.getUserId();
        AccountInfo accountInfo = AccountManager4.getAccount(119);
        String accountId = "";
        String branchAccount = "";
        if (accountInfo != null) {
            accountId = accountInfo.getAccountId();
            branchAccount = accountInfo.getBranchAccount();
        }
        // Sends nothing unless the account is a GgtFrame and the user id, account id, branch
        // account and entrustNo are all non-empty. Request type 2162 is sent with this card passed
        // as the listener argument.
        if (accountInfo instanceof GgtFrame && ListUtils.allNotEmpty(new String[]{userId, accountId, branchAccount, entrustNo})) {
            CapitalSyncManager.sendRequest(accountInfo, 2162, false, AccountFilter.buildRequest(accountInfo, "Host=dataserver_lscx\n", "Url=userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                    "&contractno=%s&date=%s&terminal=2&version=G037.08.431.1.32\nflag=post", entrustNo, String.valueOf(triggerDate)), this);
        }

    }

    /**
     * Skips everything once remove has run. Otherwise it records the error event and, on the UI
     * thread, shows the error message and hides both the loading layout and the deal line.
     */
    private void handleTimeout() {
        if (!removed) {
            StatisticsUtil.sendEvent(5700, "error.his", null);
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConditionOrderUtil.showMessage(getContext(), getResources().getString(R.string.condition_xcs_error));
                    loadingLayout.setVisibility(View.GONE);
                    dealNumberText.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Parses the reply on the UI thread. An errorCode of "0" fills the deal line from getCjjg and
     * getCjsl. Any other code records the error event and shows the error message. A reply that
     * does not parse only hides the loading layout.
     */
    private void handleHistoryResult(final String value) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
                dealNumberText.setVisibility(View.VISIBLE);
                String errorMsg = getResources().getString(R.string.condition_xcs_error);
                HistoryResponse historyResponse = JsonUtils.fromJson(value, HistoryResponse.class);
                if (historyResponse != null) {
                    if ("0".equals(historyResponse.getErrorCode())) {
                        String numberText = String.format(getResources().getString(R.string.condition_operation),
                                historyResponse.getCjjg(), historyResponse.getCjsl());
                        updateWeituoDetailView(null, operationText, numberText, entrustTime);
                    } else {
                        StatisticsUtil.sendEvent(5700, "error.his", null);
                        ConditionOrderUtil.showMessage(getContext(), errorMsg);
                    }
                }
            }
        });
    }

    @Override
    public void receiveYKBusinessResouceData(YkDataRecord ykDataRecord, String s) {
        // Accepts only replies for the same account as dataSource with a non-blank body. The
        // trimmed body is logged, then parsed.
        if (ykDataRecord != null && ykDataRecord.isSameAccount(dataSource) && !TextUtils.isEmpty(s.trim())) {
            AppLogger.getInstance().log("小财神返回:" + s.trim());
            handleHistoryResult(s.trim());
        }
    }

    @Override
    public void receiveYKBusinessTextData(YkDataRecord ykDataRecord, String s) {

    }

    @Override
    public void receiveYKBusinessTimeOut(YkDataRecord ykDataRecord) {
        // Timeouts for other accounts are ignored.
        if (ykDataRecord != null && ykDataRecord.isSameAccount(dataSource)) {
            handleTimeout();
        }
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        Logger2.info("ykfx_", "TriggeredWTInfo notifyYKUpdateLoadDataFail");
        // Both update-failure callbacks log and show the same error message and make no further
        // request.
        ConditionOrderUtil.showMessage(getContext(), getResources().getString(R.string.condition_xcs_error));
    }

    @Override
    public void notifyYKUpdateDataFail() {
        Logger2.info("ykfx_", "TriggeredWTInfo notifyYKUpdateDataFail");
        ConditionOrderUtil.showMessage(getContext(), getResources().getString(R.string.condition_xcs_error));
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        Logger2.info("ykfx_", "TriggeredWTInfo notifyYKUpdateDataSucc");
        // A successful account update continues the query that queryHistory deferred.
        request();
    }
}
