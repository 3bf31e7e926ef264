/*
 * Lets a web page fetch trading data either by a raw request or by account-based loading, chosen
 * by functionId. The raw path sends requestText through UploadClient via MiddlewareProxy, and the
 * id of the ErrorMessage reply decides success. The account path looks up the account and its
 * YkDataRecord. If the direct-load condition holds, it asks TradeAccountManager for credit or
 * normal data, with this bridge as YkLoadListener. Otherwise it starts a login through
 * AgreementManager, whose listener starts the same loads afterwards. onEventAction must run first,
 * because onActionCallBack reuses the view and callback id it saves.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.AccountListCache;
import unnamed.AgreementManager;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger;
import unnamed.RequestQueue;
import unnamed.ResponseData;
import unnamed.TradeAccountManager;
import unnamed.YkDataRecord;
import unnamed.YkLoadListener;

/**
 * @Description: 网页请求交易数据 JS_BRIDGE
 */
public class SocketCCDataUpload extends PrinterJavaScriptInterface implements YkLoadListener {

    private static final String CODE = "code";

    private static final String CONTENT = "content";

    private static final String REQUESTTEXT = "requestText";

    private static final String FUNCTIONID = "functionId";

    /**
     * A functionId equal to this value selects requestDataOnNew; any other value, including a
     * missing one, takes the old raw-request path.
     */
    private static final String FUNCTION_NEW = "2";

    private static final String QSID = "qsid";

    private static final String ZJZH = "zjzh";

    private static final String TYPE = "type";

    private static final int CODE_SUCCESS = 1;

    private static final int CODE_FAILD = 0;

    private static final int PAGE_ID = 21500;

    private static final int RESPONSE_CODE_SUCCESS = 3129;

    /**
     * Saved in onEventAction so that onActionCallBack can re-bind the callback target later.
     */
    private WebView mWebView;
    private String mCallbackId;
    private Context mContext;

    // 请求地址
    private String mRequestText = null;

    // 默认数据类型
    public static final String ZCFX_TYPE = "0";

    /**
     * 异步请求客户端
     */
    private UploadClient mClient = new UploadClient();

    /**
     * True once onEventAction has bound the view and callback id. onInterfaceRemoved clears it,
     * and onActionCallBack re-binds before replying while it is false.
     */
    private boolean isAfterOnEventAction = false;

    @Override
    public void onEventAction(WebView view, String callbackIdName, String param) {
        super.onEventAction(view, callbackIdName, param);
        Logger.debug("ykfx_", "SocketCCDataUpload onEventAction ");
        // A null view also fails here, because mContext is taken from the view and the login path
        // needs it.
        if (param == null || "".equals(param) || view == null) {
            onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
            return;
        }
        // Set before parsing, so callbacks started by the request paths below see the bound state.
        isAfterOnEventAction = true;
        mCallbackId = callbackIdName;
        mWebView = view;
        mContext = mWebView.getContext();
        try {
            JSONObject json = new JSONObject(param);
            String functionId = json.optString(FUNCTIONID);
            if (TextUtils.equals(functionId, FUNCTION_NEW)) { // 判断是否为新接口
                requestDataOnNew(json);
            } else {
                requestDataOnOld(json);
            }
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        isAfterOnEventAction = false;
        // 清除请求
        if (mClient != null) {
            RequestQueue.unregister(mClient);
        }
        TradeAccountManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onActionCallBack(Object object) {
        if (!isAfterOnEventAction) {
            // 未经过onEventAction时，先重新设置回调id
            isAfterOnEventAction = true;
            super.onEventAction(mWebView, mCallbackId, "");
        }
        super.onActionCallBack(object);
    }

    /**
     * requestText, zjzh and qsid must all be non-empty, or a failure reply is sent. type defaults
     * to "0", and accountnaturetype and accounttype default to 0 when they are missing.
     */
    private void requestDataOnNew(JSONObject json) {
        mRequestText = json.optString(REQUESTTEXT);
        String qsid = json.optString(QSID);
        String accountId = json.optString(ZJZH);
        String dataType = json.optString(TYPE, ZCFX_TYPE);
        int accountNatureType = json.optInt("accountnaturetype");
        int accountType = json.optInt("accounttype");
        String userId = MiddlewareProxy.getUserId();
        if (TextUtils.isEmpty(mRequestText) || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(qsid)) {
            onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
            return;
        }
        AccountInfo account = AccountManager4.findAccount(accountId, accountNatureType, accountType);
        YkDataRecord record = AccountFilter.getRecord(account);

        // 在登录状态时 直接请求数据
        if (record != null && account != null && account.w() > 0) {
            // Records with accountKind 2 go to credit loading, which uses no dates or control
            // string.
            if (record.accountKind == 2) { // 信用交易
                startRzrqLoadUserData(record);
            } else { // 普通交易
                String startDate = json.optString("starttime");
                String endDate = json.optString("endtime");
                Logger.debug("ykfx_", "startDate = " + startDate + " endDate = " + endDate);
                // Other accounts need both starttime and endtime; when either is missing, only a
                // log line is written and the page gets no reply.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    String formatrequetCtrl = getRequestCtrl(record);
                    // Fills %1$s to %6$s in order: start date, end date, record.j, record.p, data
                    // type, record.u.
                    String requestCtrl = String.format(formatrequetCtrl, startDate, endDate, record.j, record.p,
                            dataType, record.u);
                    // This change happens after the string is formatted, so this request still
                    // carries "0"; only later uses of the record see "1".
                    if (TextUtils.equals("0", record.u)) { // 标识为0时改为1
                        record.u = "1";
                    }
                    startLoadUserData(record, 2671, requestCtrl);
                } else {
                    Logger.info("ykfx_", "startDate or endDate is empty!");
                }
            }
        } else {
            // 未登录时先登录，登录成功后再加载数据
            AgreementManager.a().a(mContext, account, userId, 2, getHandleZHFXLoginCallBack(account));
        }
    }

    /**
     * Both templates use the same six control pairs with positional placeholders. Accounts with
     * credit access get a seventh pair fixed at 1, and ctrlcount becomes 7. A null record uses the
     * six-pair template.
     */
    private String getRequestCtrl(YkDataRecord record) {
        String formatctrl = null;
        if (record != null) {
            AccountInfo accountInfo = record.getAccount();
            boolean isCreditAccess = AccountListCache.getInstance().hasCreditAccess(accountInfo);
            if (isCreditAccess) {
                formatctrl = "ctrlcount=7\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36784\nctrlvalue_2=%3$s\nctrlid_3=36818\nctrlvalue_3=%4$s\nctrlid_4=36820\nctrlvalue_4=%5$s\nctrlid_5=36821\nctrlvalue_5=%6$s"
                        +"\nctrlid_6=36900\nctrlvalue_6=1";
            } else {
                formatctrl = "ctrlcount=6\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36784\nctrlvalue_2=%3$s\nctrlid_3=36818\nctrlvalue_3=%4$s\nctrlid_4=36820\nctrlvalue_4=%5$s\nctrlid_5=36821\nctrlvalue_5=%6$s";
            }
        } else {
            formatctrl = "ctrlcount=6\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s\nctrlid_2=36784\nctrlvalue_2=%3$s\nctrlid_3=36818\nctrlvalue_3=%4$s\nctrlid_4=36820\nctrlvalue_4=%5$s\nctrlid_5=36821\nctrlvalue_5=%6$s";
        }

        return formatctrl;
    }

    /**
     * 开始资金记录及盈亏信息查询
     */
    private void startLoadUserData(YkDataRecord record, int functionId) {
        // Used after login, where no dates are at hand, so the control string is empty.
        startLoadUserData(record, functionId, "");
    }

    /**
     * 添加带有参数的cgi请求
     */
    private void startLoadUserData(YkDataRecord record, int functionId, String requestCtrl) {
        Logger.debug("ykfx_", "SocketCCDataUpload start load user data");
        // The listener is registered before loadData, and the outcome comes back through the
        // notifyYKLoad methods below.
        TradeAccountManager.getInstance().registerListener(this);
        TradeAccountManager.getInstance().loadData(record, functionId, requestCtrl);
    }

    /** 开始加载信用数据 */
    private void startRzrqLoadUserData(YkDataRecord record) {
        TradeAccountManager.getInstance().registerListener(this);
        TradeAccountManager.getInstance().loadCreditData(record);
    }

    /**
     * 请求老接口数据
     */
    private void requestDataOnOld(JSONObject json) {
        // A missing requestText becomes an empty string, not null, so request() still sends it.
        mRequestText = json.optString(REQUESTTEXT);
        mClient.request();
    }

    /**
     * Same double encoding as the other bridges; the pattern "[\\+]" matches the same single plus
     * sign as "[+]".
     */
    protected JSONObject getResponseJsonObj(String content, int status) {
        if (content == null) {
            content = "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put(CODE, status + "");
            json.put(
                    CONTENT,
                    URLEncoder.encode(URLEncoder.encode(content, "utf-8").replaceAll("[\\+]", "%20"), "utf-8")
                            .replaceAll("[\\+]", "%20"));
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            Logger.printStackTrace(e);
        }
        return json;
    }

    /**
     * 内部类，异步请求客户端
     */
    class UploadClient implements DataReceiver {

        /**
         * 获取请求的id
         */
        private int getRequestId() {
            // When the queue is full, -1 is returned and still used as the request id.
            int requestId = -1;
            try {
                requestId = RequestQueue.register(this);
            } catch (QueueFullException e) {
                // 消息队列满时返回-1
                Logger.printStackTrace(e);
            }
            return requestId;
        }

        @Override
        public void receive(DataStruct msgContent) {
            // Only ErrorMessage replies are handled. An id equal to RESPONSE_CODE_SUCCESS gives a
            // success reply, and any other id gives a failure reply; both carry the message
            // content.
            if (msgContent instanceof ErrorMessage) {
                ErrorMessage resp = (ErrorMessage) msgContent;
                String str = resp.getContent();
                if (resp.getId() == RESPONSE_CODE_SUCCESS) {
                    onActionCallBack(getResponseJsonObj(str, CODE_SUCCESS));
                    return;
                }
                onActionCallBack(getResponseJsonObj(str, CODE_FAILD));
            }
        }

        @Override
        public void request() {
            // 没有url时，直接回调js失败
            if (mRequestText == null) {
                onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
                return;
            }
            // mRequestText is sent unchanged as the request body, under PAGE_ID.
            MiddlewareProxy.request(2673, PAGE_ID, getRequestId(), mRequestText, true, true);
        }

    }

    @Override
    public void notifyYKLoadDataSucc(YkDataRecord record) {
        onActionCallBack(getResponseJsonObj(null, CODE_SUCCESS));
    }

    @Override
    public void notifyYKLoadDataFail(YkDataRecord record, String errorinfo) {
        onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
    }

    @Override
    public void notifyYKLoadDataTimeOut(YkDataRecord record) {
        onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
    }

    /**
     * After "login succ", and in b(), the record is read again and loading starts as in
     * requestDataOnNew but with no date controls. A login failure or cancel sends a failure reply,
     * and the two remaining callbacks do nothing. If the record is still null after login, no
     * reply is sent.
     */
    private AgreementManager.LoginListener getHandleZHFXLoginCallBack(final AccountInfo account) {
        return new AgreementManager.LoginListener() {
            @Override
            public void a() {
            }

            @Override
            public void a(String userId, String yybId, ResponseData data) {
                Logger.debug("ykfx_", "SocketCCDataUpload weituo login succ");
                YkDataRecord recordInfo = AccountFilter.getRecord(account);
                if (recordInfo != null) {
                    if (recordInfo.accountKind == 2) {
                        startRzrqLoadUserData(recordInfo);
                    } else {
                        startLoadUserData(recordInfo, 2671);
                    }
                }
            }

            @Override
            public void b(String userId, String yybId, ResponseData data) {
                Logger.debug("ykfx_", "SocketCCDataUpload weituo login fail");
                onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
            }

            @Override
            public void a(DataStruct data, ResponseData resp) {

            }

            @Override
            public void b() {
                YkDataRecord recordInfo = AccountFilter.getRecord(account);
                if (recordInfo != null) {
                    if (recordInfo.accountKind == 2) {
                        startRzrqLoadUserData(recordInfo);
                    } else {
                        startLoadUserData(recordInfo, 2671);
                    }

                }
            }

            @Override
            public void c() {
                Logger.debug("ykfx_", "SocketCCDataUpload loginCancel");
                onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
            }
        };
    }
}
