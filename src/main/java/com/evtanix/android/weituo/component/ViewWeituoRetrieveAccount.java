/*
 * Shows a "retrieve account" link and a "forget account" label. Tapping retrieve fetches a
 * per-broker configuration from a URL built from qsId and the user id on a background thread. If
 * the reply is valid, it opens an in-app browser page configured with that data; otherwise it
 * shows a network-error popup and posts an error report. The requesting flag blocks repeat taps
 * until the outcome is handled back on the UI thread. qsConfig carries the last parsed
 * configuration and error code between parsing, reporting and navigation. The host must call
 * setQsId before taps matter; onForeground and onBackground decide whether the popup may appear,
 * and onRemove drops pending popup messages.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserEntity;
import unnamed.ListUtils;
import unnamed.RetrieveAccountJsBridge;
import unnamed.RetrieveAccountWebViewClient;
import unnamed.ActionRequest;
import unnamed.HttpRequester;
import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;

public class ViewWeituoRetrieveAccount extends LinearLayout {
    private TextView retrieveAccountText;

    private TextView forgetAccountText;

    private PopupWindow toastPopup;

    /**
     * Set by a tap and cleared on the UI thread by popErrorToast or gotoRetrieveAccountPage,
     * whichever outcome occurs.
     */
    private boolean requesting = false;

    /**
     * While empty, getQSConfigUrl returns "" and no request is sent.
     */
    private String qsId = "";

    /**
     * Starts with error code 1000 and empty strings. A successful parse replaces it with a new
     * instance whose code is 0.
     */
    private QsConfig qsConfig = new QsConfig();

    /**
     * Error popups are shown only while this is true.
     */
    private boolean inForeground = false;

    /**
     * Message 0 auto-dismisses the popup; showErrorToast sends it 2000 ms after showing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    dismissToast();
                    break;

                default:
                    break;
            }
        }
    };

    public ViewWeituoRetrieveAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoRetrieveAccount(Context context) {
        super(context);
    }

    public void setQsId(String qsId) {
        this.qsId = qsId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void onForeground() {
        inForeground = true;
        updateTextColors();
    }

    public void onBackground() {
        inForeground = false;
        dismissToast();
    }

    /**
     * Cancels a pending auto-dismiss and drops the popup so that a later showErrorToast rebuilds
     * it.
     */
    public void onRemove() {
        handler.removeCallbacksAndMessages(null);
        toastPopup = null;
        requesting = false;
    }

    private void initViews() {
        retrieveAccountText = (TextView) findViewById(R.id.retrieve_account);
        forgetAccountText = (TextView) findViewById(R.id.forget_account);
        retrieveAccountText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetrieveClicked();
            }
        });
    }

    private void updateTextColors() {
        retrieveAccountText.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
        forgetAccountText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
    }

    private void onRetrieveClicked() {
        if (!requesting) {
            requesting = true;
            String url = getQSConfigUrl();
            if (!TextUtils.isEmpty(url)) {
                requestQsConfig(url);
            }
        }
    }

    /**
     * The fetch and parse run on a background thread. Both outcomes hop back to the UI thread
     * through UiThreadHelper before touching views or the requesting flag.
     */
    private void requestQsConfig(final String url) {
        Logger2.log("ViewWeituoRetrieveAccount", "requestQsConfig");
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HexinUtils.requestJsonString(url);
                boolean valid = parseQsConfig(result);
                if (valid) {
                    gotoRetrieveAccountPage();
                } else {
                    onNetworkError();
                }
            }
        });
    }

    /**
     * The popup and the report are independent, so the report is sent even while the view is in
     * the background.
     */
    private void onNetworkError() {
        popErrorToast();
        sendErrorReport();
    }

    /**
     * No report is sent without a qsId. The params are built before the error code is reset to
     * 1000, so the extra string carries the code left by parsing. The reset then stays until the
     * next parse stores a new code.
     */
    private void sendErrorReport() {
        if (!TextUtils.isEmpty(qsId)) {
            final String url = ResourceManager.getInstance().getString(R.string.retrieve_account_error_report_url);
            final String params = getErrorReportParams();
            Logger2.log("ViewWeituoRetrieveAccount", "sendErrorReport params: " + params);
            qsConfig.setErrorCode(QsConfig.ERROR_CODE_JSON_FORMAT);
            if (!TextUtils.isEmpty(params)) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String result = HexinUtils.getResultFromResMsg(HttpRequester.request(url, params, true, AppContextHolder.getContext()));
                        handleErrorReportResponse(result);
                    }
                });
            }
        }
    }

    private String getErrorReportParams() {
        return NetworkUtils2.buildQueryString(buildErrorReportParams());
    }

    private HashMap<String, String> buildErrorReportParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MiddlewareProxy.getUserId());
        params.put("qsId", qsId);
        params.put("html", "");
        params.put("extra", getExtraString());
        Logger2.log("ViewWeituoRetrieveAccount", "buildErrorReportParams: " + params.toString());
        return params;
    }

    /**
     * For example, errorCode 5 gives "QSConfig is not valid, error code = 5". Code 1000 gives the
     * same text with nothing after "= ".
     */
    private String getExtraString() {
        return qsConfig.errorCode == QsConfig.ERROR_CODE_JSON_FORMAT
                ? "QSConfig is not valid, error code = "
                : "QSConfig is not valid, error code = " + qsConfig.errorCode;
    }

    /**
     * The report's reply is only parsed for logging; its result does not change any state.
     */
    private void handleErrorReportResponse(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int resCode = jsonObject.optInt("errorCode");
                Logger2.log("ViewWeituoRetrieveAccount", "Error Report, resCode = " + resCode);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Clears requesting even when the popup is suppressed in the background, so the next tap can
     * retry.
     */
    private void popErrorToast() {
        Logger2.log("ViewWeituoRetrieveAccount", "popErrorToast");
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                if (inForeground) {
                    showErrorToast();
                }
            }
        });
    }

    /**
     * Builds the popup once and reuses it. A popup that is already showing is not shown again, and
     * no second dismiss message is queued. When shown, it is centred on the root view and removed
     * after 2000 ms.
     */
    private void showErrorToast() {
        if (toastPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View toastView = inflater.inflate(R.layout.dialog_view_toast, null);
            LinearLayout toastLinearView = (LinearLayout) toastView.findViewById(R.id.linear);
            toastLinearView.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
            TextView toastContent = (TextView) toastView.findViewById(com.evtanix.busannocore.R.id.content);
            toastContent.setTextColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFE));
            toastContent.setText(getResources().getString(R.string.network_error_toast));
            toastPopup = new PopupWindow(toastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toastPopup.setFocusable(true);
            toastPopup.setOutsideTouchable(true);
        }
        if (!toastPopup.isShowing()) {
            toastPopup.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    private void dismissToast() {
        if (toastPopup != null && toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
    }

    /**
     * Returns true only when errorCode is 0 and a data object passes isValidQsConfig. org.json's
     * optInt yields 0 when the key is missing, so a reply without errorCode counts as success. A
     * non-zero code is stored for the report; other failures, including bad JSON, leave the
     * previous code in place.
     */
    private boolean parseQsConfig(String result) {
        if (!TextUtils.isEmpty(result)) {
            Logger2.log("ViewWeituoRetrieveAccount", "parseQsConfigInfo " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = jsonObject.optInt("errorCode");
                Logger2.log("ViewWeituoRetrieveAccount", "errorCode: " + errorCode);
                if (errorCode != 0) {
                    qsConfig.setErrorCode(errorCode);
                    return false;
                }

                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    String type = data.optString("type");
                    // This local shadows the field; the two are compared in isValidQsConfig.
                    String qsId = data.optString("qsId");
                    String url = data.optString("url");
                    String keyWord = data.optString("keyWord");
                    String jsCode = data.optString("jsCode");
                    if (isValidQsConfig(type, qsId, url, keyWord, jsCode)) {
                        qsConfig = new QsConfig(errorCode, type, url, keyWord, jsCode);
                        Logger2.log("ViewWeituoRetrieveAccount", "mUrl: " + url);
                        Logger2.log("ViewWeituoRetrieveAccount", "mKeyWord: " + keyWord);
                        Logger2.log("ViewWeituoRetrieveAccount", "mJsCode: " + jsCode);
                        return true;
                    }
                }
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return false;
    }

    /**
     * Requires type "ajax", all six strings to pass ListUtils.isAllNotEmpty, and the returned qsId
     * to equal this view's. For example, view qsId "123" with response qsId "124" is rejected.
     */
    private boolean isValidQsConfig(String type,
                                    String paramQsId,
                                    String url,
                                    String keyWord,
                                    String jsCode) {
        final String[] params = {type, paramQsId, url, keyWord, jsCode, qsId};
        return TextUtils.equals(type, QsConfig.AJAX)
                && ListUtils.isAllNotEmpty(params)
                && TextUtils.equals(paramQsId, qsId);
    }

    private String getQSConfigUrl() {
        if (!TextUtils.isEmpty(qsId)) {
            // The resource string is formatted with qsId first and the user id second.
            return String.format(
                    ResourceManager.getInstance().getString(R.string.retrieve_account_qs_config_url),
                    qsId,
                    MiddlewareProxy.getUserId());
        }
        return "";
    }

    /**
     * Clears requesting before anything else and re-checks the stored fields, so incomplete config
     * simply ends the request without navigating. The browser entity carries a web view client
     * holding keyWord, jsCode and qsId, plus a JavaScript bridge.
     */
    private void gotoRetrieveAccountPage() {
        Logger2.log("ViewWeituoRetrieveAccount", "gotoRetrieveAccountPage");
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                if (ListUtils.isAllNotEmpty(new String[]{
                        qsConfig.url,
                        qsConfig.keyWord,
                        qsConfig.jsCode,
                        qsId})) {
                    String title = getResources().getString(R.string.find_account);
                    ActionRequest retrieveRequest = new ActionRequest(
                            1,
                            2804);
                    BrowserEntity browserEntity = CommonBrowserLayout.createRetriveAccountBrowserEnity(
                            title,
                            qsConfig.url,
                            createBrowserParams(),
                            createBrowserHelper(),
                            "retrieve_account");
                    retrieveRequest.setParam(new EQParam(19, browserEntity));
                    retrieveRequest.setFlags(true, true);
                    StatisticsUtil.sendJump("retrieve", 2804, true);
                    MiddlewareProxy.executorAction(retrieveRequest);
                }
            }
        });
    }

    private RetrieveAccountJsBridge createBrowserHelper() {
        return new RetrieveAccountJsBridge();
    }

    private RetrieveAccountWebViewClient createBrowserParams() {
        return new RetrieveAccountWebViewClient(qsConfig.keyWord, qsConfig.jsCode, qsId);
    }

    /**
     * Inner class holding one parsed reply. The no-arg form starts at error code 1000 with empty
     * strings, so an unparsed state never looks valid.
     */
    class QsConfig {
        static final String AJAX = "ajax";

        static final int ERROR_CODE_JSON_FORMAT = 1000;

        int errorCode = ERROR_CODE_JSON_FORMAT;

        String type = "";

        String url = "";

        String keyWord = "";

        String jsCode = "";

        void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        QsConfig(int errorCode, String type, String url, String keyWord, String jsCode) {
            this.errorCode = errorCode;
            this.type = type;
            this.url = url;
            this.keyWord = keyWord;
            this.jsCode = jsCode;
        }

        QsConfig() {
        }
    }
}
