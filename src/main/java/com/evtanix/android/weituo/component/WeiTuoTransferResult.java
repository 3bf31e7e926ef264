/*
 * Shows a list of bank transfer records and gates a button that leads to a history-record page.
 * request() sends a table query and a business-data query. receive() turns the table reply into a
 * TransferRecord array, then posts to the UI thread to show the list, or the empty layout on an
 * error. The business-data reply stores a start time in DuiZhangDanCache, and
 * getGotoTransferRecordHistoryPageAction() reads it when the history page is opened. Reaching the
 * history page depends on account support, login state and agreement signing. Signing an agreement
 * finishes through the AgreementCallback methods registered in onFinishInflate and unregistered in
 * onRemove.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TitleBarViewFactory;
import unnamed.KefuHelper;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.YkDataRecord;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.DuiZhangDanCache;
import unnamed.YkBusinessListener;
import unnamed.AgreementCallback;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.ActionCallback;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.SharedPrefsHelper;
import unnamed.InstanceIdManager;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.CommonDialog;
import unnamed.ResourceManager;

/**
 * The records field is shared by the adapter, item clicks and the detail dialog. It is replaced
 * only inside a runnable posted from handleStuffTable, so the list always reads a fully built
 * array.
 */
public class WeiTuoTransferResult extends WeiTuoActionbarFrame implements View.OnClickListener, AdapterView.OnItemClickListener, DataReceiver, YkBusinessListener, AgreementCallback {

    // 需要解析的列id
    private static final int[] columnIds = new int[] {2109, 2110, 2105, 2140, 2222, 2138};
    /**
     * This is the extra key read by parseRuntimeParam. Its value is cast to Boolean, so a caller
     * must store a Boolean under it or the cast throws.
     */
    public static final String GOTO_HISTORY_RECORD = "historyRecord";
    private ListView resultList;
    private RecordAdapter adapter;
    /**
     * This stays null until the first table reply arrives, and the adapter reports zero rows while
     * it is null. Array indexes match list positions.
     */
    private TransferRecord[] records;
    private ImageView redPoint;
    private TextView historyRecordButton;
    /**
     * The dialog is built on first use by showHistoryDialog and then reused, so its listeners are
     * attached only once.
     */
    private CommonDialog historyDialog;
    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView noDataTips;
    private View noDataLine;
    private KefuHelper transferHelper;

    /**
     * showHistoryDialog sets this to true just before showing the dialog. Both dialog buttons set
     * it to false before they dismiss, so the dismiss listener reports "his.close" only when the
     * dialog is closed some other way.
     */
    private boolean reportDismiss = true;

    /**
     * This is set from the runtime param and used up by the next receive() call, so the pending
     * jump to the history page happens at most once.
     */
    private boolean openHistoryRecord = false;

    /**
     * The account info is fetched once when the object is built, and every account check and
     * account request in this class goes through it.
     */
    private AccountInfo requestHandle = AccountManager4.getAccountInfo(119);

    public WeiTuoTransferResult(Context context) {
        super(context);
    }

    public WeiTuoTransferResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoTransferResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must exist before initViews looks them up, which is why
        // super.onFinishInflate() runs first.
        initViews();
        // The registration pairs with unregisterAgreementCallback in onRemove. Until then,
        // agreement results reach notifyYKAgreementSet* on this view.
        CapitalSyncManager.registerAgreementCallback(this);
    }

    @Override
    public void onForeground() {
        // The theme is applied again on each foreground, so colours follow any theme change made
        // while the page was in the background.
        applyTheme();
        //‘历史转账记录’被点击少于两次时显示小红点
        if (shouldShowRedPoint() && AccountFilter.isSupportYk(requestHandle) && !WTModuleSwitchUtils.isPureEntrustmen()) {
            redPoint.setVisibility(View.VISIBLE);
        }
        if (transferHelper != null) {
            transferHelper.onForeground();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam p) {
        // The null check skips a missing extra. A present extra is unboxed from Boolean, so any
        // other type fails at runtime.
        if (p != null && p.getExtraValue(GOTO_HISTORY_RECORD) != null) {
            openHistoryRecord = (Boolean) p.getExtraValue(GOTO_HISTORY_RECORD);
        }
    }

    @Override
    public void onBackground() {
        if (transferHelper != null) {
            transferHelper.onBackground();
        }
    }

    private void applyTheme() {
        //页面背景
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        int white = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        //设置刘水列表背景
        resultList.setBackgroundColor(white);
        // The divider is drawn in the same white as the list, so rows are split by a blank gap of
        // the given height rather than a visible line.
        resultList.setDivider(new ColorDrawable(white));
        resultList.setDividerHeight((int) getResources().getDimension(R.dimen.weituo_yzzz_chaxun_drls_item_divider_height));
        emptyLayout.setBackgroundColor(white);
        //历史转账记录
        historyRecordButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        findViewById(R.id.title).setBackgroundColor(white);
        resultList.setBackgroundColor(white);
        noDataLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.divide_bg));
        noDataTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.common_notice_text));
        noDataTips.setText(getResources().getString(R.string.wt_yzzz_chaxun_no_record));
        final TextView textView = (TextView) findViewById(R.id.dangri_liushui);
        textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));

        emptyIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));

        // This runs after initViews, so in pure-entrustment mode the button is hidden even if
        // account support made it visible.
        if (WTModuleSwitchUtils.isPureEntrustmen()) {
            historyRecordButton.setVisibility(View.GONE);
        }

    }

    private void initViews() {
        // The adapter is attached before any data exists, which is safe because getCount returns 0
        // while records is null.
        adapter = new RecordAdapter();
        resultList = (ListView) findViewById(R.id.result);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);

        redPoint = (ImageView) findViewById(R.id.redpoint);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        noDataTips = (TextView) findViewById(R.id.nodata_tips);
        noDataLine = findViewById(R.id.line_no_data);

        historyRecordButton = (TextView) findViewById(R.id.history_transfer_record);
        historyRecordButton.setOnClickListener(this);
        // Button visibility is decided once, from account support at inflate time.
        if (AccountFilter.isSupportYk(requestHandle)) {
            historyRecordButton.setVisibility(View.VISIBLE);
        } else {
            historyRecordButton.setVisibility(View.GONE);
        }

        transferHelper = new KefuHelper();
    }

    private void showHistoryDialog() {
        // The layout, colours and click handlers are set up only on the first call. Later calls
        // reach the isShowing check directly.
        if (historyDialog == null) {
            View historyDialogLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_view_history_transfer_record, null);
            historyDialogLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_stock_tip_dialog_bg));
            historyDialog = DialogFactory.createCustomDialog(this.getContext(), historyDialogLayout);
            historyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // This reports only when neither button caused the dismiss.
                    if (reportDismiss) {
                        StatisticsUtil.sendClick("his.close", true);
                    }
                }
            });

            ((TextView) historyDialogLayout.findViewById(R.id.tip)).setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            ((TextView) historyDialogLayout.findViewById(R.id.see)).setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_notice_color));
            historyDialogLayout.findViewById(R.id.yzzz_dialog_bottom_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
            TextView serviceView = (TextView) historyDialogLayout.findViewById(R.id.service);
            serviceView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
            serviceView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // The flag is cleared before dismiss() so the dismiss listener does not also
                    // report a close for this tap.
                    reportDismiss = false;
                    historyDialog.dismiss();
                    StatisticsUtil.sendClickWithFrame("his.xieyi", 2804, true);
                    // The action opens frame 2804 with a browser entity that carries the agreement
                    // title and the URL read from resources. The third argument "no" is passed
                    // through unchanged.
                    ActionRequest request = new ActionRequest(1, 2804);
                    String url = ResourceManager.getInstance().getString(R.string.mytrade_agreement_url);
                    request.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("我的资产服务协议", url, "no")));
                    MiddlewareProxy.executorAction(request);
                }
            });

            TextView gotoDetail = (TextView) historyDialogLayout.findViewById(R.id.goto_history_record);
            gotoDetail.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_standard_dialog_btn_bg));
            gotoDetail.setTextColor(ThemeManager.getColor(getContext(), R.color.dialog_standrad_text_color));
            gotoDetail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // The flag is cleared for the same reason as in the service button.
                    reportDismiss = false;
                    historyDialog.dismiss();
                    StatisticsUtil.sendClickWithFrame("his.zcfx", 2671, true);
                    // This signs the agreement rather than navigating. The page opens later, from
                    // notifyYKAgreementSetSuccess.
                    sendRecordQuery();
                }
            });

        }
        // Showing is skipped if the dialog is already up. reportDismiss is reset on each show so
        // that a plain close is reported again.
        if (!historyDialog.isShowing()) {
            reportDismiss = true;
            historyDialog.show();
        }
    }

    private void sendRecordQuery() {
        // The value "1" is sent for this account. The AgreementCallback methods below handle the
        // result: success opens the history page and failure shows a message.
        CapitalSyncManager.setAgreement(requestHandle, "1");
    }

    private Action2 getGotoTransferRecordHistoryPageAction() {
        // A new action is built on each call, so it carries the start time held in the cache at
        // that moment. That time comes from the last successful business reply, or is whatever the
        // cache held before.
        ActionRequest request = new ActionRequest(1, 2168);
        EQParam param = new EQParam(0, "4");
        // The start time comes from DuiZhangDanCache, which receiveYKBusinessResouceData fills.
        param.putExtraKeyValue("starttime", DuiZhangDanCache.getInstance().getStartTime());
        request.setParam(param);
        return request;
    }

    @Override
    public void receive(final DataStruct data) {
        // A table reply fills the list and an error reply shows the empty layout. Other reply
        // types change neither.
        if (data instanceof StuffTableStruct) {
            handleStuffTable(data);
        } else if (data instanceof ErrorMessage) {
            post(new Runnable() {

                @Override
                public void run() {
                    showList(false);
                }
            });
        }
        // The pending jump runs after any reply type, including errors. The flag is cleared at
        // once so a later reply does not repeat it, and the jump itself is posted to the UI
        // thread.
        if (openHistoryRecord) {
            post(new Runnable() {

                @Override
                public void run() {
                    gotoHistoryRecord();
                }
            });
            openHistoryRecord = false;
        }
    }

    /**
     * A local array shadows the records field, so the adapter never sees a half-filled array.
     * Every row object is created first so each column loop can fill its own fields in any order.
     */
    private void handleStuffTable(DataStruct data) {
        StuffTableStruct struct = (StuffTableStruct) data;
        int rows = struct.getRowCount();
        final TransferRecord[] records = new TransferRecord[rows];
        for (int i = 0; i < rows; i++) {
            records[i] = new TransferRecord();
        }
        for (int id : columnIds) {
            // A column missing from the reply returns null and is skipped. Its text fields then
            // stay null and its colours stay 0 in every record.
            String[] columnValue = struct.getStringRow(struct.getIntValue(id));
            int[] columnColor = struct.getIntRow(struct.getIntValue(id));
            if (columnValue == null) {
                continue;
            }
            // Each column id fills one text field and its colour on every row. All six ids in
            // columnIds have a case.
            switch (id) {
                case 2140:
                    for (int i = 0; i < rows; i++) {
                        records[i].setTime(columnValue[i]);
                        records[i].setTimeColor(columnColor[i]);
                    }
                    break;
                case 2109:
                    for (int i = 0; i < rows; i++) {
                        records[i].setType(columnValue[i]);
                        records[i].setTypeColor(columnColor[i]);
                    }
                    break;
                case 2110:
                    for (int i = 0; i < rows; i++) {
                        records[i].setMoney(columnValue[i]);
                        records[i].setMoneyColor(columnColor[i]);
                    }
                    break;
                case 2138:
                    for (int i = 0; i < rows; i++) {
                        records[i].setBank(columnValue[i]);
                        records[i].setBankColor(columnColor[i]);
                    }
                    break;
                case 2105:
                    for (int i = 0; i < rows; i++) {
                        records[i].setStatus(columnValue[i]);
                        records[i].setStatusColor(columnColor[i]);
                    }
                    break;
                case 2222:
                    for (int i = 0; i < rows; i++) {
                        records[i].setErrorReason(columnValue[i]);
                        records[i].setErrorColor(columnColor[i]);
                    }
                    break;
            }
        }


        // Both view changes are posted because this method runs in the data-receive path, which
        // may not be the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                showList(true);
                setData(records);
            }
        });
    }

    /**
     * The list and the empty layout are shown in turn, never together. The no-data divider follows
     * the empty layout.
     */
    private void showList(boolean show) {
        if (show) {
            noDataLine.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        } else {
            noDataLine.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        }

    }

    private void setData(TransferRecord[] transferRecords) {
        // A null array is ignored. A zero-row reply still replaces records, so after
        // showList(true) the user sees an empty list rather than the empty layout.
        if (transferRecords != null) {
            records = transferRecords;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void request() {
        // The instance id registered for this view goes into the request as its frame argument.
        // onRemove releases it.
        int fid = InstanceIdManager.getInstanceId(this);
        RequestBuilder2.create(true).request(1829, 1829, fid, "").send();
        // The business-data request is sent straight after the table query, without waiting for
        // it.
        requestInterval();
    }

    private void requestInterval() {
        // The built URL asks for the interval data. Its reply arrives in
        // receiveYKBusinessResouceData because this view is passed as the listener.
        String urlextra = AccountFilter.buildRequestUrl(requestHandle, "Host=xcs_analysis\n", "Url=capitalinfo/info/interval?userid=%s&zjzh=%s&qsid=%s&wtid=%s", "&terminal=2&version=G037.08.431.1.32\nflag=get");
        CapitalSyncManager.requestBusinessData(requestHandle, 2154, false, urlextra, this);
    }

    private boolean shouldShowRedPoint() {
        // The dot shows while the stored click count is below 2. For example, a count of 0 or 1
        // shows it, and after two clicks clearRedPoint has stored 2 and the dot stays off.
        return SharedPrefsHelper.getInt(getContext(), "sp_weituo_transfer", "sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point", 0) < 2;
    }

    @Override
    public void onRemove() {
        // This releases the instance id from request() and both CapitalSyncManager registrations,
        // then forwards removal to the help helper.
        InstanceIdManager.removeInstance(this);
        CapitalSyncManager.unregisterAgreementCallback(this);
        CapitalSyncManager.unregisterBusinessReceiver(this);
        if (transferHelper != null) {
            transferHelper.onRemove();
        }
    }

    @Override
    public boolean getBottomVisiable() {
        // Returning false keeps the bottom bar hidden on this page.
        return false;
    }

    private void openHelp() {
        // The event name is the current statistics path with ".help" appended.
        StatisticsUtil.sendEvent(1, StatisticsUtil.getCurrentCbas() + ".help", null, false);
        if (transferHelper != null) {
            transferHelper.setPageType("yzzz");
            transferHelper.open(getContext());
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The right-hand title item is a text view labelled with the help string. The argument 3
        // is passed through unchanged, and a tap calls openHelp.
        titleStruct.setRightView(TitleBarViewFactory.createTextView(getContext(), getResources().getString(R.string.bank2stock_help), 3, new OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        }));
        return titleStruct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions come from the list, so they stay within records.length as given by getCount.
        StatisticsUtil.sendClick("details", true);
        showRecordDetail(records[position]);
    }

    private void showRecordDetail(TransferRecord record) {
        // A new dialog is built on each tap. Unlike the history dialog, it is never cached.
        CommonDialog detailDialog = createDetailDialog(record);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();

    }

    private CommonDialog createDetailDialog(TransferRecord record) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_drls_record_detail, null);
        dialogView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.apply_stock_tip_dialog_bg));
        // The dialog is created before the fields are filled. That works because dialogView is the
        // same view the dialog shows.
        CommonDialog d = DialogFactory.createCustomDialog(getContext(), dialogView);
        ((TextView) dialogView.findViewById(R.id.time)).setTextColor(ThemeManager.getColor(getContext(), R.color.common_notice_text));
        ((TextView) dialogView.findViewById(R.id.type)).setTextColor(ThemeManager.getColor(getContext(), R.color.common_notice_text));
        ((TextView) dialogView.findViewById(R.id.bank)).setTextColor(ThemeManager.getColor(getContext(), R.color.common_notice_text));
        ((TextView) dialogView.findViewById(R.id.money)).setTextColor(ThemeManager.getColor(getContext(), R.color.common_notice_text));
        ((TextView) dialogView.findViewById(R.id.status)).setTextColor(ThemeManager.getColor(getContext(), R.color.common_notice_text));

        TextView timeContent = (TextView) dialogView.findViewById(R.id.time_content);
        TextView typeContent = (TextView) dialogView.findViewById(R.id.type_content);
        TextView bankContent = (TextView) dialogView.findViewById(R.id.bank_content);
        TextView moneyContent = (TextView) dialogView.findViewById(R.id.money_content);
        TextView statusContent = (TextView) dialogView.findViewById(R.id.status_content);
        TextView errorContent = (TextView) dialogView.findViewById(R.id.error_reason);

        // Each fillField call hides its field's parent view when the value is empty, so missing
        // data drops the whole row.
        fillField(timeContent, record.getTime(), record.getTimeColor());
        fillField(typeContent, record.getType(), record.getTypeColor());
        fillField(bankContent, record.getBank(), record.getBankColor());
        fillField(moneyContent, record.getMoney(), record.getMoneyColor());
        fillField(statusContent, record.getStatus(), record.getStatusColor());
        // The error row appears only when the record has an error reason.
        if (!TextUtils.isEmpty(record.getErrorReason())) {
            errorContent.setVisibility(View.VISIBLE);
            errorContent.setText(record.getErrorReason());
            errorContent.setTextColor(resolveColor(record.getErrorColor()));
        } else {
            errorContent.setVisibility(View.GONE);
        }


        return d;

    }

    private void fillField(TextView field, String content, int color) {
        // An empty or null value hides the field's parent view, not just the text, and leaves the
        // text and colour unset.
        if (TextUtils.isEmpty(content)) {
            ((View) field.getParent()).setVisibility(View.GONE);
        } else {
            field.setText(content);
            field.setTextColor(resolveColor(color));
        }
    }

    @Override
    public void onClick(View v) {
        // The only id handled is the history button. Any other view id does nothing.
        switch (v.getId()) {
            case R.id.history_transfer_record:
                // The dot is cleared and the click counted before any navigation, even if the
                // account turns out to be unsupported.
                clearRedPoint();
                StatisticsUtil.sendClick("his", true);
                gotoHistoryRecord();
                break;
        }
    }

    private void gotoHistoryRecord() {
        // The checks run in order. An unsupported account gets a notice. A logged-out account gets
        // a login prompt. A logged-in account with a signed agreement goes to the page, and an
        // unsigned one gets the agreement dialog. A null account that passes the support check
        // does nothing.
        if (!AccountFilter.isSupportYk(requestHandle)) {
            showMessageDialog(getResources().getString(R.string.notice), getResources().getString(R.string.wtyk_not_support_notice));
        } else if (requestHandle != null) {
            // 未登录状态进入
            if (LocalModeChecker.needLogin(requestHandle)) {
                // 登录框处理回调接口
                ActionCallback actionCallback = new ActionCallback() {
                    // 登录回调
                    @Override
                    public void onSuccess() {
                        // After a successful login, the action runs straight through
                        // LoginManager2, and this path makes no agreement check.
                        LoginManager2.executeAction(getGotoTransferRecordHistoryPageAction(), requestHandle);
                    }

                    @Override
                    public void onCancel() {
                        // 取消登录无回调
                    }

                    @Override
                    public String getFrameId() {
                        // 页面id
                        return String.valueOf(2158);
                    }
                };

                // Cancelling the login does nothing, as the onCancel callback is empty.
                LoginManager2.getInstance().showLogin(actionCallback);
            } else {
                // A signed agreement skips the dialog and opens the page through
                // CapitalSyncManager.
                if (AccountFilter.isAgreementSigned(requestHandle)) {
                    CapitalSyncManager.gotoPage(getGotoTransferRecordHistoryPageAction(), requestHandle);
                } else {
                    showHistoryDialog();
                }
            }

        }
    }

    private void clearRedPoint() {
        redPoint.setVisibility(View.INVISIBLE);
        // The count goes up by one per click and stops at 2. For example, 0 becomes 1 and then 2,
        // and after that nothing is written.
        int count = SharedPrefsHelper.getInt(getContext(), "sp_weituo_transfer", "sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point", 0);
        if (count < 2) {
            SharedPrefsHelper.putInt(getContext(), "sp_weituo_transfer", "sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point", ++count);
        }
    }

    private int resolveColor(int color) {
        // Values outside 0 to 255 fall back to the theme text colour, while values in range go
        // through HexinUtils. For example, -1 gives the theme colour, and an unset colour of 0
        // still goes through getTransformedColor(0).
        return color < 0 || color > 255 ? ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color)
                : HexinUtils.getTransformedColor(color, getContext());
    }

    private void showMessageDialog(String title, String message) {
        // Nothing is shown unless both title and message are non-empty. A failure reported with an
        // empty message therefore shows no dialog.
        if (ListUtils.isAllNotEmpty(new String[]{title, message})) {
            final CommonDialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, message, getResources().getString(R.string.button_ok));
            // The null check guards against DialogFactory returning no dialog.
            if (dialog != null) {
                dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The list shows zero rows until the first table reply sets records.
            return records != null ? records.length : 0;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed. Callers read records by position directly, as onItemClick
            // does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;
            if (item == null) {
                // A row is inflated only when there is no recycled view to reuse. It is inflated
                // without a parent, and the list attaches it.
                item = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_transfer_record_item, null);
            }
            // The model is set only when the inflated root is a WeiTuoTransferResultItemView. Any
            // other root is returned unfilled.
            if (item instanceof WeiTuoTransferResultItemView) {
                ((WeiTuoTransferResultItemView) item).setModel(records[position]);
            }
            return item;
        }
    }

    /**
     * Each TransferRecord holds one table row. Colours are the raw ints from the reply, which
     * resolveColor converts when the detail dialog shows them. Fields whose column was missing
     * stay null or 0.
     */
    public static class TransferRecord {

        private String time;
        private String type;
        private String money;
        private String bank;
        private String status;
        private String errorReason;
        private int timeColor;
        private int typeColor;
        private int moneyColor;
        private int statusColor;
        private int errorColor;
        private int bankColor;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getErrorReason() {
            return errorReason;
        }

        public void setErrorReason(String errorReason) {
            this.errorReason = errorReason;
        }

        public void setBankColor(int bankColor) {
            this.bankColor = bankColor;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeColor(int typeColor) {
            this.typeColor = typeColor;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setStatusColor(int statusColor) {
            this.statusColor = statusColor;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTimeColor(int timeColor) {
            this.timeColor = timeColor;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setErrorColor(int errorColor) {
            this.errorColor = errorColor;
        }

        public int getBankColor() {
            return bankColor;
        }

        public int getTypeColor() {
            return typeColor;
        }

        public void setMoneyColor(int moneyColor) {
            this.moneyColor = moneyColor;
        }

        public int getMoneyColor() {
            return moneyColor;
        }

        public int getStatusColor() {
            return statusColor;
        }

        public int getTimeColor() {
            return timeColor;
        }

        public int getErrorColor() {
            return errorColor;
        }
    }

    @Override
    public void notifyYKAgreementSetSuccess(String moudle, boolean isAgree) {
        // Success opens the history page whatever values the module and agree arguments hold.
        CapitalSyncManager.gotoPage(getGotoTransferRecordHistoryPageAction(), requestHandle);
    }

    @Override
    public void notifyYKAgreementSetFail(String errorContent) {
        // The failure text is shown under the revise-notice title. An empty error text shows
        // nothing, because showMessageDialog needs both strings.
        showMessageDialog(getResources().getString(R.string.revise_notice), errorContent);
    }

    @Override
    public void notifyYKAgreementTimeOut(String errorContent) {
    }

    @Override
    public void receiveYKBusinessResouceData(YkDataRecord dataRecord, String jsonData) {
        // Only replies for this view's account are used. The start time is cached only when
        // error_code is "0" and start_time is non-empty, and otherwise the cache keeps its earlier
        // value. Malformed JSON is only logged.
        if (dataRecord != null && dataRecord.isSameAccount(requestHandle)) {
            try {
                JSONObject object = new JSONObject(jsonData);
                String errNo = object.optString("error_code");
                JSONObject exobject = object.optJSONObject("ex_data");
                if ("0".equals(errNo) && exobject != null && !TextUtils.isEmpty(exobject.optString("start_time"))) {
                    String time = exobject.optString("start_time");
                    DuiZhangDanCache.getInstance().setStartTime(time);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void receiveYKBusinessTextData(YkDataRecord dataRecord, String jsonData) {
    }

    @Override
    public void receiveYKBusinessTimeOut(YkDataRecord dataRecord) {
    }
}
