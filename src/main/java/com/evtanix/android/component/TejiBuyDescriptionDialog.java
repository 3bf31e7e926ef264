/*
 * Panel that describes a service for purchase, with two action buttons and a cancel button.
 * parseRuntimeParam takes a HashMap keyed by dataIDS entries and stores the business type, title,
 * description merged with the owner id, titles, button texts, SMS data and product code. It then
 * asks UiHandler to redraw. The order button's action depends on businessType: navigate with a
 * goto parameter, send an SMS, or run a two-click flow. In that flow, the first click swaps in
 * product-specific text and the second sends an auth request, whose XML reply is shown in an alert
 * before going back.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Vector;

import unnamed.RequestIdHelper;
import unnamed.XmlDataProcessor;
import unnamed.TitleProvider;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.Action2;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.RequestRegistry;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.ResponseParser;
import unnamed.ParseResult;
import unnamed.XmlParseResult;
import unnamed.UserManager;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.StringUtils2;

public class TejiBuyDescriptionDialog extends LinearLayout implements View.OnClickListener, TitleProvider,
        PageLifecycle {
    private TextView descriptionView;
    private Button jcalButton;
    private Button wydgButton;
    private Button cancelButton;

    /**
     * Compared with GOTOJINGDOU, ONESENDSMS and URLBUY in onClick. TWOSENDSMS and THREESENDSMS
     * have no branch, so for those values the order button does nothing.
     */
    private int businessType;

    private String title;
    private String description;
    /**
     * These start empty, but parseRuntimeParam replaces them with whatever the map holds,
     * including null. The index getters check for null before reading.
     */
    private Vector<String> titles = new Vector<String>();
    private Vector<String> buttonTexts = new Vector<String>();
    private Vector<String> smsNumbers = new Vector<String>();
    private Vector<String> smsContents = new Vector<String>();
    /**
     * Read once in onFinishInflate and merged into the description by parseRuntimeParam.
     */
    private String ownerId;
    private String productCode;

    private UiHandler uiHandler;


    /**
     * First-click flag for the URLBUY flow. onForeground resets it, so returning to the page
     * restarts the two-click sequence.
     */
    private boolean clicked = false;

    /**
     * Set when an auth reply has code "0"; the alert's OK button then calls refreshPassport.
     */
    private boolean needPassportRefresh = false;

    /**
     * Maps indices 0 to 9 to themselves. Both the parameter-map keys and the business-type
     * constants are read from it; for example, the description is stored under key dataIDS[4],
     * which is 4.
     */
    public static int[] dataIDS = new int[] {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9
    };
    /**
     * Copied from dataIDS at class initialisation: GOTOJINGDOU 0, ONESENDSMS 1, TWOSENDSMS 2,
     * THREESENDSMS 3, URLBUY 4. Later writes to dataIDS do not change them.
     */
    public static int GOTOJINGDOU = ((Integer) dataIDS[0]).intValue();
    public static int ONESENDSMS = ((Integer) dataIDS[1]).intValue();
    public static int TWOSENDSMS = ((Integer) dataIDS[1 + 1]).intValue();
    public static int THREESENDSMS = ((Integer) dataIDS[1 + 2]).intValue();
    public static int URLBUY = ((Integer) dataIDS[1 + 3]).intValue();
    /**
     * Message codes handled by UiHandler.
     */
    public static final int HANDLER_UPDATE = 1;
    public static final int HANDLER_UPDATE_DESCRIPTIONTEXT = 2;

    public TejiBuyDescriptionDialog(Context context) {
        super(context);
    }

    public TejiBuyDescriptionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        descriptionView = (TextView) findViewById(R.id.tj_description);
        jcalButton = (Button) findViewById(R.id.btn_tj_jcal);
        jcalButton.setOnClickListener(this);
        wydgButton = (Button) findViewById(R.id.btn_tj_wydg);
        wydgButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_tj_cancel);
        cancelButton.setOnClickListener(this);
        // parseRuntimeParam needs this id and uiHandler, so it relies on inflation having finished
        // first.
        ownerId = UserManager.instance.getOwnerId();
        uiHandler = new UiHandler();
    }

    /**
     * The first two button texts come from indices 0 and 1; a missing index yields null, which
     * TextView shows as empty.
     */
    private void refreshViews() {
        descriptionView.setText(description);
        jcalButton.setText(getButtonTextAt(0));
        wydgButton.setText(getButtonTextAt(1));
        cancelButton.setText(getResources().getString(R.string.button_cancel));
    }

    /**
     * Product codes "113" and "101" get their own text; for any other code the description stays,
     * but the order button label still changes to OK.
     */
    private void refreshSecondDecideViews() {
        if (productCode.equals("113")) {
            descriptionView.setText(R.string.second_decide_content);
        } else if (productCode.equals("101")) {
            descriptionView.setText(R.string.second_decide_level2_content);
        }
        wydgButton.setText(R.string.label_ok_key);
    }

    /**
     * Returns null when the list is null or the index is out of range, as does getButtonTextAt.
     */
    private String getTitleAt(int index) {
        String returnString = null;
        if (titles != null) {
            int totalNum = titles.size();
            if (index >= 0 && index < totalNum) {
                returnString = titles.elementAt(index);
            }
        }
        return returnString;
    }

    private String getButtonTextAt(int index) {
        String returnString = null;
        if (buttonTexts != null) {
            int totalNum = buttonTexts.size();
            if (index >= 0 && index < totalNum) {
                returnString = buttonTexts.elementAt(index);
            }
        }
        return returnString;
    }


    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        clicked = false;
    }

    @Override
    public void onRemove() {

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

    /**
     * The value is cast without checks to a map keyed by dataIDS: 2 business type, 3 title, 4
     * description, 5 titles, 6 button texts, 7 SMS contents, 8 SMS numbers, 9 product code. Keys 0
     * and 1 are not read.
     */
    @Override
    public void parseRuntimeParam(EQParam paramObj) {
        if (paramObj != null) {
            int type = paramObj.getValueType();
            if (type == 0) {
                Object valueObject = paramObj.getValue();
                HashMap<Integer, Object> hashMap = (HashMap<Integer, Object>) valueObject;
                businessType = ((Integer) hashMap.get(dataIDS[2])).intValue();
                title = (String) hashMap.get(dataIDS[3]);
                description = (String) hashMap.get(dataIDS[4]);
                description = StringUtils2.formatWithOwner(description, ownerId);
                titles = (Vector<String>) hashMap.get(dataIDS[5]);
                buttonTexts = (Vector<String>) hashMap.get(dataIDS[6]);
                smsContents = (Vector<String>) hashMap.get(dataIDS[7]);
                smsNumbers = (Vector<String>) hashMap.get(dataIDS[8]);
                productCode = (String) hashMap.get(dataIDS[9]);
                // The redraw goes through uiHandler, so views change on the handler's thread
                // rather than the caller's.
                sendUpdateMessage();
            }
        }
    }

    private void sendUpdateMessage() {
        Message msg = new Message();
        msg.what = HANDLER_UPDATE;
        uiHandler.sendMessage(msg);
    }

    /**
     * Created without a Looper argument in onFinishInflate, so it runs on the looper of the
     * inflating thread.
     */
    class UiHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE:
                    refreshViews();
                    break;
                case HANDLER_UPDATE_DESCRIPTIONTEXT:
                    refreshSecondDecideViews();
                    break;
            }
        }
    }

    public void onClick(View v) {
        if (cancelButton.equals(v)) {
            StatisticsUtil.sendClickEvent("quxiao");
            MiddlewareProxy.executorAction(new BackAction(1));// 关闭窗口
        } else if (jcalButton.equals(v)) {
            // 精彩案例
            StatisticsUtil.sendClickEvent("jingcaianli");
            // The goto value is titles[0], "@", titles[0], "@" and then the product code. For
            // example, title "A" and product "113" give "A@A@113".
            Action2 nextRequestAction = new ActionRequest(1, 2781);
            EQGotoParam gotoParam =
                    new EQGotoParam(19, null);
            gotoParam.setValue(new StringBuffer().append(getTitleAt(0)).append("@")
                    .append(getTitleAt(0)).append("@").append(productCode).toString());
            nextRequestAction.setGotoParam(gotoParam);
            MiddlewareProxy.executorAction(nextRequestAction);
        } else if (wydgButton.equals(v)) {
            // 我要订购
            StatisticsUtil.sendClickEvent("woyaodinggou");
            if (GOTOJINGDOU == businessType) {
                // The goto value for this path is the second title.
                Action2 nextRequestAction = new ActionRequest(1, 2055);
                EQGotoParam gotoParam =
                        new EQGotoParam(19, null);
                gotoParam.setValue(getTitleAt(1));
                nextRequestAction.setGotoParam(gotoParam);
                MiddlewareProxy.executorAction(nextRequestAction);
            } else if (ONESENDSMS == businessType) {

                // Only the first SMS content and number are used.
                String content = smsContents.get(0);
                sendSms(smsNumbers.get(0), content);
            } else if (URLBUY == businessType) {
                // On the first click only the texts change, through
                // HANDLER_UPDATE_DESCRIPTIONTEXT; the auth request is sent on the next click,
                // without a progress display.
                if (clicked) {
                    AuthRequest authRequest = new AuthRequest();
                    authRequest.sendAuthRequest(false);
                } else {
                    clicked = true;
                    Message msg = new Message();
                    msg.what = HANDLER_UPDATE_DESCRIPTIONTEXT;
                    uiHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * The alert is shown and the back action issued before the SMS is sent through HexinUtils with
     * request code 0.
     */
    private void sendSms(String number, String content) {
        showAlert(getContext().getResources().getString(R.string.notice), getContext()
                .getResources().getString(R.string.send_sms_success_restart));
        MiddlewareProxy.executorAction(new BackAction(1));
        HexinUtils.sendMessageForResult(getContext(), number, HexinUtils.formatSMSCMD(content),
                0);
    }

    /**
     * The title gets a trailing colon. The OK button refreshes the passport only after an auth
     * reply with code "0".
     */
    private void showAlert(String title, String message) {
        String button = getResources().getString(R.string.label_ok_key);
        new AlertDialog.Builder(getContext()).setTitle(title + ":").setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogObj, int which) {
                        if (needPassportRefresh) {
                            MiddlewareProxy.refreshPassport();
                        }

                    }
                }).create().show();
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * One-shot receiver for the URLBUY auth call; request() does nothing, and sendAuthRequest
     * starts the exchange.
     */
    class AuthRequest implements DataReceiver {

        private int requestId;

        @Override
        public void request() {
        }

        public void sendAuthRequest(boolean showProgress) {
            int id = -1;
            try {
                // If getRequestId throws QueueFullException, the exception is logged and the
                // request goes out with id -1.
                id = RequestIdHelper.getRequestId(this);
            } catch (QueueFullException e) {
                Logger2.logException(e);
            }
            requestId = id;
            String request = buildAuthRequestBody();
            // The body is null when the user is not logged in, and then nothing is sent.
            if (request != null) {
                MiddlewareProxy.request(4208,
                        1101, id, request, showProgress, false);
            }
        }

        /**
         * Product "113" maps to serviceid 124 and "101" to 5016. Example: logged in as " u1 " with
         * product "113" gives host=auth, CRLF, then
         * url=verify?reqtype=wlh_boss_transfer&notcheck=1&userid=u1&passwd=&action=1&serviceid=124.
         */
        private String buildAuthRequestBody() {
            String body = null;
            if (UserManager.instance.isLoggedIn()) {
                String serviceId = null;
                if (productCode.equals("113")) {
                    serviceId = "124";
                } else if (productCode.equals("101")) {
                    serviceId = "5016";
                }
                body =
                        new StringBuilder().append("host=auth\r\n").append(
                                "url=verify?reqtype=wlh_boss_transfer").append("&notcheck=")
                                .append("1").append("&userid=").append(
                                        (UserManager.instance.getUserId() == null ? "" : UserManager.instance.getUserId().trim()))
                                .append("&passwd=")
                                .append("&action=").append("1").append("&serviceid=").append(
                                        serviceId).toString();
            }
            return body;
        }

        @Override
        public void receive(DataStruct dataStruct) {
            // Releases requestId before parsing, so the id is freed even when the reply is not a
            // BinaryResponse.
            RequestRegistry.unregister(requestId);
            if (dataStruct instanceof BinaryResponse) {
                BinaryResponse struct = (BinaryResponse) dataStruct;
                ParseResult parseResult =
                        new XmlDataProcessor().parse(new ByteArrayInputStream(struct.getData()));
                if (parseResult instanceof XmlParseResult) {
                    XmlParseResult result = (XmlParseResult) parseResult;
                    String key = "code";
                    // Only the first value of "code" and of "msg" is used.
                    String[] errorInfo = result.getValues(key);
                    String code = errorInfo[0];
                    key = "msg";
                    errorInfo = result.getValues(key);
                    String msg = errorInfo[0];
                    // An empty msg with code "0" is replaced by the success string; with any other
                    // code it stays empty.
                    if (msg == null || "".equals(msg)) {
                        if ("0".equals(code)) {
                            msg =
                                    getContext().getResources().getString(
                                            R.string.reverse_order_success);
                        }
                    } else {
                        if ("0".equals(code)) {
                            if (msg.startsWith("<?xml")) {
                                int start = msg.indexOf("<Msg>");
                                if (start > -1) {
                                    int end = msg.indexOf("</Msg>");
                                    // start + 5 skips the five characters of "<Msg>". For example,
                                    // "<?xml?><Msg>done</Msg>" becomes "done".
                                    msg = msg.substring(start + 5, end);
                                }
                            }
                        }
                    }
                    final String content = msg;
                    final String title =
                            getContext().getResources().getString(R.string.notice);
                    if ("0".equals(code)) {
                        needPassportRefresh = true;
                    }
                    // The alert is posted to the view's thread, and the back action is issued
                    // right after posting, without waiting for the alert.
                    post(new Runnable() {
                        public void run() {
                            showAlert(title, content);
                        }
                    });
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
            }
        }
    }
}
