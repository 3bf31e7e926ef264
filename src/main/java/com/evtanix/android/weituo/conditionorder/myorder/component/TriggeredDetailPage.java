/*
 * Shows the detail of a condition order that has already triggered: its trigger time, a restart
 * button, and either a history panel or an inflated TriggeredWTInfo panel with the resulting
 * entrust. parseRuntimeParam derives triggerState, conditionNo, conditionType and entrustNo from
 * conditionData, and bindDataIntoView then picks the panel through refreshStateViews. For a
 * TODAY_CONFIRMED order the panel asks for today's or history entrust rows through a DataRequest
 * that uses the fieldIds columns. receiveTableData picks the row matching entrustNo and writes it
 * into the panel. The refresh button repeats the today request, and the refreshing flag blocks a
 * second one until a data, text or timeout callback clears it.
 */
package com.evtanix.android.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.android.weituo.conditionorder.data.ExecInfoBean;
import com.evtanix.android.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQTechStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionCallback;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.Action2;
import unnamed.AppLogger;
import unnamed.BackAction;
import unnamed.CapitalSyncManager;
import unnamed.ClockManager;
import unnamed.ConditionOrderUtil;
import unnamed.DataRequest;
import unnamed.DataRequestHost;
import unnamed.DataStruct;
import unnamed.DateUtils;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.Logger2;
import unnamed.ParamBuilder;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TableData;

public class TriggeredDetailPage extends MyOrderDetailPage implements View.OnClickListener, DataRequestHost.TableDataListener {

    /**
     * Created only after the weituo_detail stub inflates in showWtInfoView and null until then, so
     * every use is null-checked.
     */
    private TriggeredWTInfo wtInfoView;

    /**
     * Holds one of the four constants below, or -1 when conditionData or its confirm flag yields
     * no state. It keeps the int default of 0 until loadConditionState first runs, and
     * refreshStateViews treats 0 like a state that shows the entrust panel.
     */
    private int triggerState; //当前的触发状态

    /**
     * Holds the last request built by createDataRequest; each new request replaces the reference,
     * and the callbacks and onRemove remove it or detach its listener.
     */
    private DataRequest dataRequest;

    /**
     * Copied from conditionData in loadConditionState; the restart button refuses to open its
     * dialog when this is empty.
     */
    private String conditionNo;
    private long conditionType; //条件单类型
    /**
     * Compared against the second-to-last column of each returned row in findLatestIndex.
     */
    private String entrustNo; //当前的委托编号
    /**
     * True from a refresh click until any response or timeout callback arrives, so repeated clicks
     * send only one request.
     */
    private boolean refreshing;

    /**
     * Each HISTORY_/TODAY_ pair is chosen in loadConditionState by the confirm flag: "1" gives the
     * *_CONFIRMED constant, "0" the *_NOT_CONFIRMED one.
     */
    public static final int HISTORY_CONFIRMED = 1;
    public static final int HISTORY_NOT_CONFIRMED = 2;
    public static final int TODAY_CONFIRMED = 3;
    public static final int TODAY_NOT_CONFIRMED = 4;

    /**
     * Taken from execinfo on each bind; the statuses "4" and "15" keep the entrust panel from
     * inflating in showWtInfoView.
     */
    private String entrustStatus;

    public TriggeredDetailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TriggeredDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {
        super.onForeground();

    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Releases the entrust panel when the page leaves the foreground; onRemove does the same
        // and also removes the pending request.
        if (wtInfoView != null) {
            wtInfoView.remove();
        }
    }

    @Override
    public void bindDataIntoView(ConditionOrderData conditionOrderData) {
        super.bindDataIntoView(conditionOrderData);
        // A null order leaves every view untouched, and a null execinfo keeps the entrustStatus
        // from an earlier bind.
        if (conditionOrderData != null) {
            if (conditionOrderData.getExecinfo() != null) {
                entrustStatus = conditionOrderData.getExecinfo().getEntrustStatus();
            }
            boolean isSpecialEntrust = 16 == conditionOrderData.getEntrusttype();
            //触发时间
            String todayTime = DateUtils.formatDate(String.valueOf(conditionOrderData.getTriggerdate()), "yyyy-MM-dd") + "  "
                    + DateUtils.formatTime(String.valueOf(conditionOrderData.getTriggertime()));
            TextView wtTime = (TextView) findViewById(R.id.condition_trigger_time);
            setTextValue(R.id.condition_trigger_time, todayTime, R.color.weituo_textyunying_subtitle);
            wtTime.setVisibility(VISIBLE);

            //委托状态默认颜色为橙色
            TextView stateView = (TextView) findViewById(R.id.condition_state);
            stateView.setTextColor(ThemeManager.getColor(getContext(), R.color.orange_FF801A));

            //重启按钮：条件类型为100101或委托类型为16时不显示
            TextView re_textView = (TextView) findViewById(R.id.restart);
            View re_line = findViewById(R.id.divide_restart);
            if (conditionOrderData.getConditiontype() == 100101 || isSpecialEntrust) {
                re_textView.setVisibility(View.GONE);
                re_line.setVisibility(View.GONE);
            }else{
                // The divider and button are themed only in the visible branch, and this page
                // becomes the click listener, handled under R.id.restart in onClick.
                re_line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
                re_textView.setText(R.string.condition_restart);
                re_textView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
                re_textView.setOnClickListener(this);
                re_textView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
                re_textView.setVisibility(VISIBLE);
                re_line.setVisibility(VISIBLE);
            }
            // Runs last so the panel choice uses the triggerState that loadConditionState already
            // set.
            refreshStateViews();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        super.parseRuntimeParam(eQParam);
        // Runs after the superclass has parsed the parameter, because it reads conditionData to
        // fill triggerState and the ids that onClick and findLatestIndex use.
        loadConditionState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chedan: //触发状态下，点击查看和确认按钮
                // Only the two TODAY_ states react; a HISTORY_ state or -1 ignores the click.
                if (triggerState == TODAY_CONFIRMED) {
                    openStockDetail();
                } else if(triggerState == TODAY_NOT_CONFIRMED) {
                    // For an unconfirmed order it hands conditionData to ConditionOrderUtil twice,
                    // then leaves the page with BackAction(1).
                    ConditionOrderUtil.a(conditionData, "weituo", true);
                    ConditionOrderUtil.a(conditionData, String.valueOf(conditionData.getEntrusttype()), mNotifyTJDRefreshListener);
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
                break;
            case R.id.looknow: //查看,跳转到资产分析
                onLookNowClick();
                break;
            case R.id.restart:
                // Restart needs ConditionOrderUtil.b to accept conditionType and a non-empty
                // conditionNo; otherwise an error tip appears and no dialog opens. The dialog is
                // kept in operationDialog so doWhenError and doWhenGetResult can dismiss it.
                if (!ConditionOrderUtil.b(conditionType) || TextUtils.isEmpty(conditionNo)) {
                    ConditionOrderUtil.showErrorTip(getContext(), getResources().getString(R.string.condition_not_support));
                    return;
                }
                operationDialog = showOperationDialog(4);
                break;
            case R.id.weituo_refresh: //刷新委托信息
                // Ignored while a refresh is in flight; the icon starts rotating here and stops in
                // whichever receive or timeout callback arrives.
                if (!refreshing) {
                    if (wtInfoView != null) {
                        wtInfoView.startRotate();
                    }
                    requestTodayData();
                    refreshing = true;
                    StatisticsUtil.b(5700, "refresh", null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void receive(DataStruct stuff) {
        super.receive(stuff);
    }


    @Override
    public void doWhenError(ConditionResponse response) {
        // The error tip is shown only when an operation dialog exists; with no dialog the error
        // response is dropped.
        if (operationDialog != null) {
            operationDialog.dismiss();
            ConditionOrderUtil.showErrorTip(getContext(), response.getErrorMessage());
        }
    }

    @Override
    public void doWhenGetResult(ConditionResponse response) {
        if (operationDialog != null) {
            operationDialog.dismiss();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Unlike onBackground, this also removes dataRequest.
        if (dataRequest != null) {
            dataRequest.removeRequest();
        }
        if (wtInfoView != null) {
            wtInfoView.remove();
        }
    }

    //加载条件单的状态
    private void loadConditionState() {
        // Resets to -1 first, so a null order, missing execinfo or a confirm flag other than "1"
        // or "0" leaves the page without a state.
        triggerState = -1;
        //读取条件单的状态
        if (conditionData != null) {
            boolean todayTrigger = ConditionOrderUtil.a(conditionData
                    .getTriggerdate());
            conditionNo = conditionData.getConditionNo();
            conditionType = conditionData.getConditiontype();
            ExecInfoBean execinfo = conditionData.getExecinfo();
            if (execinfo != null) {
                String confirmFlag = execinfo.getConfirmFlag();
                // When ConditionOrderUtil.a on the trigger date returns true, the HISTORY_
                // constant is chosen, otherwise the TODAY_ one. For example, flag "0" with a false
                // result gives TODAY_NOT_CONFIRMED (4), which makes the chedan click confirm the
                // order.
                if ("1".equals(confirmFlag)) {
                    triggerState = todayTrigger ? TriggeredDetailPage.HISTORY_CONFIRMED : TriggeredDetailPage.TODAY_CONFIRMED;
                } else if ("0".equals(confirmFlag)) {
                    triggerState = todayTrigger ? TriggeredDetailPage.HISTORY_NOT_CONFIRMED : TriggeredDetailPage.TODAY_NOT_CONFIRMED;
                }
                // entrustNo is updated only when execinfo is present; otherwise the previous value
                // stays.
                entrustNo = execinfo.getEntrustNo();
            }
        }
    }

    //更新显示的状态
    private void refreshStateViews() {
        // When ConditionOrderUtil.d() holds, showDefaultState skips only a -1 state. Otherwise the
        // account from getAccount(119) decides between nothing, the history view and the entrust
        // panel.
        if (ConditionOrderUtil.d()) {
            showDefaultState();
        } else {
            AccountInfo mainAccount = AccountManager4.getAccount(119);
            boolean executable = AccountFilter.h(mainAccount) && !LocalModeChecker.isLocalMode(mainAccount);
            boolean hasData = AccountFilter.f(mainAccount);
            // A -1 state, or HISTORY_CONFIRMED when AccountFilter.h fails or the account is in
            // local mode, leaves both panels hidden. HISTORY_CONFIRMED with AccountFilter.f false
            // shows the history view, and every other state shows the entrust panel.
            if (triggerState == -1 || (triggerState == TriggeredDetailPage.HISTORY_CONFIRMED && !executable)) {

            } else if (triggerState == TriggeredDetailPage.HISTORY_CONFIRMED && !hasData) {
                showHistoryView();
            } else {
                showWtInfoView();
            }
        }
    }

    private void showDefaultState() {
        if (triggerState == -1)
            return;
        showWtInfoView();
    }


    //显示委托相关信息
    private void showWtInfoView() {
        // The default wt_xcs view is hidden even when the status check below then skips the panel.
        RelativeLayout wtView = (RelativeLayout) findViewById(R.id.wt_xcs);
        if (wtView != null)
            wtView.setVisibility(GONE); //默认的委托图标不显示
        // After the first inflate the stub is gone from the hierarchy, so findViewById returns
        // null and later calls only re-apply the theme to the existing panel.
        if (!"4".equals(entrustStatus) && !"15".equals(entrustStatus)) {
            ViewStub wtStub = (ViewStub) findViewById(R.id.weituo_detail);
            if (wtStub != null) {
                wtStub.inflate();
                wtInfoView = (TriggeredWTInfo) findViewById(R.id.wt_info);
                if (conditionData != null) {
                    // showStateContent runs only here, right after the first inflate, so the
                    // initial data request is sent once per panel.
                    wtInfoView.showWTInfo(triggerState, conditionData);
                    wtInfoView.setOnClickListener(this);
                    showStateContent();
                }
            }
            if (wtInfoView != null)
                wtInfoView.initTheme();
        }
    }

    //显示查看模板
    private void showHistoryView() {
        ViewStub historyStub = (ViewStub) findViewById(R.id.weituo_history);
        // The stub inflates only on the first call; later calls only redo the theme colours.
        if (historyStub != null) {
            historyStub.inflate();
        }
        //修改显示的主题
        findViewById(R.id.wt_xcs).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        setTextColorRes(R.id.tip, R.color.gray_323232);
        TextView lookNow = (TextView) findViewById(R.id.looknow);
        lookNow.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_red_frame));
        lookNow.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        // The looknow button routes back to onClick, which calls onLookNowClick.
        lookNow.setOnClickListener(this);
        findViewById(R.id.space).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.selfstock_global_bg));
    }

    // 查看
    private void onLookNowClick() {
        StatisticsUtil.a(1,
                "zichanfenxi", new StatParam(String.valueOf(2804), null, null));
        AccountInfo mainAccount = AccountManager4.getAccount(119);
        // In local mode the jump goes to LoginManager2 with a callback whose a() runs the goto
        // action and whose c() returns "2932"; otherwise CapitalSyncManager runs it with the
        // record of account 119.
        if (LocalModeChecker.isLocalMode()) {
            ActionCallback actionCallback = new ActionCallback() {
                @Override
                public String c() {
                    return String.valueOf(2932);
                }

                @Override
                public void a() {
                    MiddlewareProxy.executorAction(getEqGotoFrameAction());
                }

                @Override
                public void b() {
                }
            };
            LoginManager2.getInstance().submit(actionCallback);
        } else {
            CapitalSyncManager.execute(getEqGotoFrameAction(),AccountFilter.getRecord(mainAccount));
        }
    }

    @NonNull
    private ActionRequest getEqGotoFrameAction() {
        // A new request is built on each call, so each branch of onLookNowClick gets its own
        // action carrying conditionData.
        ActionRequest action = new ActionRequest(1, 3041);
        EQGotoParam param = new EQGotoParam(77, conditionData);
        param.putExtraKeyValue("tjdRefreshSignal", mNotifyTJDRefreshListener);
        action.setParam(param);
        return action;
    }

    //打开股票详情
    private void openStockDetail() {
        StatisticsUtil.a(1,
                "chakan", new StatParam(String.valueOf(2683), null, null));
        // This is the same ActionRequest2(1, 2607, 2683) jump that TriggeredPage makes from its
        // look button, recorded in statistics first.
        Action2 action = new ActionRequest2(1, 2607, 2683);
        EQTechStockInfo stockInfo = new EQTechStockInfo("", "");
        EQParam Param = new EQParam(21, stockInfo);
        action.setParam(Param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * These are the columns every DataRequest asks for. A returned row is used only with exactly
     * these 8 entries: index 0 the state, indexes 2 to 5 the operation and deal strings, index 6
     * the entrust number and index 7 the time.
     */
    private final static int fieldIds[] = {2105, 2109, 2126, 2127, 2128, 2129, 2135, 2140};

    //显示各个状态下的内容
    private void showStateContent() {
        // Only TODAY_CONFIRMED requests data; ConditionOrderUtil.a() chooses the today request
        // (1811) or the history request (1825).
        switch (triggerState) {
            case TriggeredDetailPage.TODAY_CONFIRMED:
                if (ConditionOrderUtil.a()) {
                    //请求当日委托
                    requestTodayData();
                } else {
                    requestHistoryData();
                }
                break;
            default:
                break;
        }
    }

    private DataRequest createDataRequest(int cmdId) {
        // Every request uses frame 3041, the fieldIds columns and this page as listener, so all
        // replies land in the receive callbacks below.
        DataRequest wtRequest = new DataRequest();
        wtRequest.init(3041, cmdId, fieldIds);
        wtRequest.setListener(this);
        return wtRequest;
    }

    /**
     * 请求委托当日委托
     */
    private void requestTodayData() {
        // Replaces dataRequest; the reply arrives through one of the receive callbacks or
        // receiveDataTimeOut.
        dataRequest = createDataRequest(1811);
        dataRequest.request(true);
    }

    //历史委托
    private void requestHistoryData() {
        dataRequest = createDataRequest(1825);
        ParamBuilder sb = new ParamBuilder();
        sb.add(36633, ClockManager.getInstance().getCurrentDate(true, true))
                .add(36634, ClockManager.getInstance().getCurrentDate(true, true)).append("reqctrl=2025")
                .append("rowcount=40").append("rollpageid=0");
        dataRequest.requestHistory(sb.toString(), false);
    }

    private void updateDetailView(String[] result) {
        // Rows of any other length are ignored. For example, result[3]="100" and result[2]="10.5"
        // fill condition_operation as its first and second arguments, and the time is the trigger
        // date plus result[7], or null when conditionData is null.
        if (result.length == fieldIds.length) {
            String todayTime;
            String todayState = result[0];
            String todayOperation = String.format(getContext().getString(R.string.condition_operation), result[3], result[2]);
            String todayStock = String.format(getContext().getString(R.string.condition_operation), result[5], result[4]);

            if (wtInfoView != null) {
                if (conditionData != null)
                    todayTime = DateUtils.formatDate(String.valueOf(conditionData.getTriggerdate()), "yyyy-MM-dd") + "  " + result[(result.length - 1)];
                else {
                    todayTime = null;
                }
                AppLogger.getInstance().log("委托状态" + todayState + " 委托" + todayOperation + " 成交" + todayStock + " 委托时间" + todayTime);
                wtInfoView.updateWeituoDetailView(todayState, todayOperation, todayStock, todayTime);
            }
        }
    }

    //考虑多次委托
    private int findLatestIndex(String[][] result) {
        // Among rows whose index-6 column equals entrustNo, a row with an empty state or one
        // containing 撤 is remembered as failedIndex, and the last such row wins. The other
        // matching rows compete on their index-7 time.
        int todayIndex = -1;
        int failedIndex = -1;
        for (int i = 0; i < result.length; i++) {

            String[] str = result[i];
            if (str.length == fieldIds.length) {
                String orignName = str[(fieldIds.length - 2)];
                if (TextUtils.equals(orignName, entrustNo)) {
                    /*
                     * 找到最新的本条件单委托；状态为空或为撤单的记为失败
                     */
                    if (TextUtils.isEmpty(str[0]) || str[0].contains("撤")) {
                        failedIndex = i;
                    } else {
                        if (todayIndex == -1) {
                            todayIndex = i;
                        } else {
                            try {
                                // Times are turned from HH:mm:ss into HHmmss digits and compared
                                // as longs: 09:30:05 becomes 93005 and 10:01:00 becomes 100100, so
                                // the 10:01:00 row wins. Equal times pick the later row, and an
                                // unparseable time is logged and keeps the current pick.
                                String tempSource = result[todayIndex][(fieldIds.length - 1)];
                                String tempTarget = str[(fieldIds.length - 1)];
                                tempSource = DateUtils.convertFormat(tempSource, "HH:mm:ss",
                                        "HHmmss");
                                tempTarget = DateUtils.convertFormat(tempTarget, "HH:mm:ss",
                                        "HHmmss");
                                long source = Long.parseLong(tempSource);
                                long target = Long.parseLong(tempTarget);
                                if (target >= source) {
                                    todayIndex = i;
                                }
                            } catch (NumberFormatException e) {
                                Logger2.printStackTrace(e);
                            }
                        }
                    }
                }
            }
        }
        // A matching live row beats any failed one; -1 means no row matched entrustNo.
        return todayIndex == -1 ? failedIndex : todayIndex;
    }

    @Override
    public void receiveTableData(String[][] result, int[][] arg1,
                                 boolean arg2) {
        // Each reply clears refreshing and removes the request before the rows are used, so a
        // later refresh click starts a new request.
        refreshing = false;
        if (dataRequest != null)
            dataRequest.removeRequest();
        int todayIndex = findLatestIndex(result);
        if (todayIndex != -1) {
            updateDetailView(result[todayIndex]);
        }
        if (wtInfoView != null)
            wtInfoView.endRotate();
    }

    @Override
    public void receiveTextData(int arg0, String arg1, String arg2) {
        refreshing = false;
        if (dataRequest != null)
            dataRequest.removeRequest();
        if (wtInfoView != null)
            wtInfoView.endRotate();
    }

    @Override
    public void receiveTableData(TableData tableData) {
        refreshing = false;
        if (dataRequest != null)
            dataRequest.removeRequest();
        if (wtInfoView != null)
            wtInfoView.endRotate();
    }

    @Override
    public void receiveDataTimeOut() {
        refreshing = false;
        // A timeout only detaches the listener instead of removing the request.
        if (dataRequest != null)
            dataRequest.setListener(null);
        if (wtInfoView != null)
            wtInfoView.endRotate();
    }

}
