/*
 * Base for the profit-and-loss analysis pages: it wires two tip views from the layout, receives
 * business data from the sync layer, and routes JSON replies to hooks that subclasses override.
 * Each business callback acts only when its YkDataRecord belongs to currentAccount, so replies for
 * another account are ignored. parseResouceData sorts a reply by error_code into success,
 * still-calculating or failure, and the show and hide helpers switch the loading and retry views
 * for subclasses. onRemove hides both tip views and unregisters the page from CapitalSyncManager.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.CapitalSyncManager;
import unnamed.CommonDialog;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.Logger2;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.YkBusinessListener;
import unnamed.YkDataRecord;
import unnamed.YkUpdateListener;

/**
 * 盈亏分析基础页面
 */

public class YKBasePage extends BaseRelativeComponent implements ComponentContainerListener, YkBusinessListener , YkUpdateListener {
    public static final String TAG = "YKBasePage";
    public static final String BAD_DATA = "--";
    protected YKLoadingView loadingTipView;
    protected YKLoadWithRetryView retryLoadView;

    public AccountInfo currentAccount;
    /**
     * Resolved once during construction, after the superclass constructor has set the context;
     * later theme changes do not update these values.
     */
    public int mTextDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
    public int mDiviserColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);

    /**
     * Set back to true whenever a resource or text reply for currentAccount arrives; a timeout
     * leaves it unchanged.
     */
    protected boolean dataLoaded = true;
    public YKBasePage(Context context) {
        super(context);
    }

    public YKBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Either view may be absent from a subclass layout; every helper below checks for null
        // before using it.
        loadingTipView = (YKLoadingView) findViewById(R.id.loading_tips_layout);
        retryLoadView = (YKLoadWithRetryView) findViewById(R.id.loading_with_retry_layout);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    @Override
    public void onRemove() {
        if (loadingTipView != null) {
            loadingTipView.hideLoadingTipView();
        }
        if (retryLoadView != null) {
            retryLoadView.hideLoadingTipView();
        }
        // The cast selects the YkBusinessListener registration, which matches the business
        // callbacks this page receives.
        CapitalSyncManager.unregister((YkBusinessListener) this);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * 接口数据处理
     */
    public void parseResouceData(String data) {
        // Empty or null data is ignored without any message.
        if (!TextUtils.isEmpty(data)) {
            try {
                Logger2.info("ykfx_", "YKBasePage receive data=" + data);
                JSONObject jsonObject = new JSONObject(data);
                // optString gives "" when error_code is missing, which falls through to the
                // failure branch; optJSONObject gives null when ex_data is missing, and the hooks
                // receive that null.
                String errorCode = jsonObject.optString("error_code");
                JSONObject exData = jsonObject.optJSONObject("ex_data");
                boolean isSucc = true;
                // "0" passes ex_data to parseSuccessExData; "1" means the data still needs backend
                // calculation, so a toast is shown and parseDataCalExData runs.
                if ("0".equals(errorCode)) {//请求数据请成功
                    parseSuccessExData(exData);
                } else if ("1".equals(errorCode)) {
                    ToastUtil2.makeText(getContext(), getResources().getString(R.string.wtyk_data_cal), 2000, 4).show();
                    parseDataCalExData(exData);
                } else {//请求数据失败或者错误
                    parseDataFail();
                    String errorMsg = jsonObject.optString("error_msg");
                    if (!TextUtils.isEmpty(errorMsg)) {
                        // For {"error_code":"2","error_msg":"x"} the dialog shows "x"; without
                        // error_msg, isSucc becomes false and the generic request error is shown
                        // instead.
                        showMessageDialog(errorMsg);
                    } else {
                        isSucc = false;
                    }
                }
                if (!isSucc) {
                    showMessageDialog(getResources().getString(R.string.wtyk_request_data_error));
                }
            } catch (JSONException e1) {
                // Malformed JSON gets the same generic error dialog and is logged.
                showMessageDialog(getResources().getString(R.string.wtyk_request_data_error));
                Logger2.error(e1);
            }
        }
    }

    /**
     * 给用户提示消息框
     */
    protected void showMessageDialog(String msg) {
        // An empty message shows nothing; the ok button only dismisses the dialog.
        if (!TextUtils.isEmpty(msg)) {
            final String title = getResources().getString(R.string.revise_notice);
            final String okstr = getResources().getString(R.string.button_ok);
            final CommonDialog dialog = DialogFactory.createDialog(getContext(), title,
                    (CharSequence) msg, okstr);
            View okbtn = dialog.findViewById(R.id.ok_btn);
            okbtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 显示/设置加载提示
     */
    protected void showLoadingTip(String msg) {
        // Needs both the view and a non-empty message; an empty message leaves the view as it was.
        if (loadingTipView != null && !TextUtils.isEmpty(msg)) {
            loadingTipView.setVisibility(View.VISIBLE);
            loadingTipView.showLoadingTipView(msg);
        }
    }

    protected void hideLoadingTip() {
        if (loadingTipView != null) {
            loadingTipView.setVisibility(View.GONE);
            loadingTipView.hideLoadingTipView();
        }
    }

    /**
     * 显示加载提示
     */
    protected void showStartLoadingTip(ClickableSpan clickListener, String msg) {
        if (retryLoadView != null && !TextUtils.isEmpty(msg)) {
            retryLoadView.setVisibility(View.VISIBLE);
            retryLoadView.showStartLoadingTipView(clickListener, msg);
        }
    }

    /**
     * 显示加载提示
     */
    protected void showRetryLoadingTip(String msg) {
        // Uses retryLoadView, not loadingTipView, so this and showStartLoadingTip share one view
        // and the last call decides its content.
        if (retryLoadView != null && !TextUtils.isEmpty(msg)) {
            retryLoadView.setVisibility(View.VISIBLE);
            retryLoadView.showLoadingTipView(msg);
        }
    }

    /**
     * 显示重试提示
     */
    protected void showRetryTip(ClickableSpan clickableSpan) {
        if (retryLoadView != null) {
            retryLoadView.setVisibility(View.VISIBLE);
            retryLoadView.showRetryTipView(clickableSpan);
        }
    }

    /**
     * 稍后重试
     */
    protected void showRetryLaterTip() {
        if (retryLoadView != null) {

            retryLoadView.setVisibility(View.VISIBLE);
            retryLoadView.showRetryLaterTipView();
        }
    }

    public void hideRetryLoadView() {
        if (retryLoadView != null) {
            retryLoadView.setVisibility(View.GONE);
            retryLoadView.hideLoadingTipView();
        }
    }

    /** The tip forms the detail and cleared-stock pages call: data being updated (its date), an update or data-time link, and hiding the tip. */
    protected void showUpdatingTip(String msg) { showRetryLoadingTip(msg); }

    /**
     * This and showDataTimeTip draw the same start-loading view and differ only in the span and
     * message passed in.
     */
    protected void showUpdateTip(ClickableSpan clickListener, String msg) { showStartLoadingTip(clickListener, msg); }

    protected void showDataTimeTip(ClickableSpan clickListener, String msg) { showStartLoadingTip(clickListener, msg); }

    protected void hideTipView() { hideRetryLoadView(); }

    public void sendStatistic(String cbas, int action) {
        if (!TextUtils.isEmpty(cbas)) {
            // The action number is sent as its decimal string; an empty cbas name skips logging.
            StatParam statPara = new StatParam(String.valueOf(action));
            StatisticsUtil.logEvent(cbas, statPara);
        }
    }

    /**
     * 成功导出数据
     */
    public void parseSuccessExData(JSONObject jsonObject) {

    }

    /**
     * 数据导出失败
     */
    public void parseDataFail() {

    }

    /**
     * 需后台计算数据
     */
    public void parseDataCalExData(JSONObject jsonObject) {

    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        // The update callbacks only log here; subclasses override them to react.
        Logger2.info("ykfx_","YKBasePagenotifyYKUpdateLoadDataFail");
    }

    @Override
    public void notifyYKUpdateDataFail() {
        Logger2.info("ykfx_","YKBasePagenotifyYKUpdateDataFail");
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        Logger2.info("ykfx_","YKBasePagenotifyYKUpdateDataSucc");
    }

    @Override
    public void receiveYKBusinessResouceData(YkDataRecord ykDataRecord, String data) {
        Logger2.info("ykfx_","YKBasePage receiveYKBusinessResouceData ");
        // Replies with a null record or for another account are dropped before dataLoaded or
        // parsing is touched.
        if (ykDataRecord != null && ykDataRecord.isSameAccount(currentAccount)) {
            dataLoaded = true;
            parseResouceData(data);
        }
    }

    @Override
    public void receiveYKBusinessTextData(YkDataRecord ykDataRecord, String data) {
        Logger2.info("ykfx_","YKBasePage receiveYKBusinessTextData ");
        if (ykDataRecord != null && ykDataRecord.isSameAccount(currentAccount)) {
            dataLoaded = true;
            // The text reply is shown as it is; an empty string shows no dialog.
            showMessageDialog(data);
        }
    }

    @Override
    public void receiveYKBusinessTimeOut(YkDataRecord ykDataRecord) {
        Logger2.info("ykfx_","YKBasePage receiveYKBusinessTimeOut ");
        if (ykDataRecord != null && ykDataRecord.isSameAccount(currentAccount)) {
            // Shows the timeout message only for currentAccount and does not change dataLoaded.
            showMessageDialog(getResources().getString(R.string.error_second_car));
        }
    }
}
