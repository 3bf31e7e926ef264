/*
 * Takes a risk evaluation answer from a web page and sends it as a background request through
 * MiddlewareProxy. The page gets ret_code "0" as soon as the request is issued, or "1" when the
 * view is missing, the message is empty, or the answer is absent or empty. Each submission uses a
 * new AnswerSubmitter, which registers with DataCenter to obtain the request id and unregisters
 * when a response arrives. The response's ErrorMessage id tells success from failure: success
 * clears the need-risk-evaluate flag, both record a statistics event, and any non-empty content is
 * shown in a dialog.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.DataCenter;
import unnamed.StatisticsUtil;
import unnamed.UiManager;

public class RaskEvaluateSubmitInterface extends PrinterJavaScriptInterface {
    private static final String RET_CODE = "ret_code";
    private static final String RET_MSG = "ret_msg";
    private static final String SUCCESS_CODE = "0";
    private static final String SUCCESS_MSG = "";
    private static final String FAIL_CODE = "1";
    private static final String FAIL_MSG = "数据异常";
    private static final String ANSWER_KEY = "answer";

    /**
     * Message ids that mark a successful or failed submission; other ids still show their dialog
     * but change no state.
     */
    private static final int RECEIVE_SUCC_TIPID = 3501;
    private static final int RECEIVE_FAIL_TIPID = 3502;

    private static final String REQUEST_ANSWER_KEY = "answer";
    /**
     * Request body template with reqtype on the first line and content on the second.
     */
    private static final String REQUEST_TEXT = "reqtype=%1$s\ncontent=%2$s";

    @Override
    public void onEventAction(WebView webView, String functionName, final String message) {
        super.onEventAction(webView, functionName, message);
        if (webView == null || TextUtils.isEmpty(message)) {
            feedBackToWebView(FAIL_CODE, FAIL_MSG);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // getString throws when "answer" is absent, and that case is reported as failure just
            // like malformed JSON.
            String answer = jsonObject.getString(ANSWER_KEY);

            if (!TextUtils.isEmpty(answer)) {
                AnswerSubmitter answerSubmitter = new AnswerSubmitter();
                answerSubmitter.submitAnswer(answer);
                // Success here only means the request was handed off; the server's result arrives
                // later in AnswerSubmitter.receive.
                feedBackToWebView(SUCCESS_CODE, SUCCESS_MSG);
            } else {
                feedBackToWebView(FAIL_CODE, FAIL_MSG);
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
            feedBackToWebView(FAIL_CODE, FAIL_MSG);
        }
    }

    /**
     * A null msg is sent as an empty string; if building the JSON throws, the exception is only
     * logged and the page gets no reply.
     */
    private void feedBackToWebView(String code, String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RET_CODE, code);
            jsonObject.put(RET_MSG, msg == null ? "" : msg);
            onActionCallBack(jsonObject.toString());
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    /**
     * One instance per submission, acting both as the DataCenter receiver and as the source of the
     * request id; getRequestId registers it while submitAnswer assembles the request arguments.
     */
    class AnswerSubmitter implements DataReceiver {

        @Override
        public void receive(DataStruct data) {
            // Unregisters as soon as any response arrives, whatever its type.
            DataCenter.unregister(this);
            if (data instanceof ErrorMessage) {
                ErrorMessage errorMsg = (ErrorMessage) data;
                String title = errorMsg.getTitle();
                String dialogMsg = errorMsg.getContent();
                int id = errorMsg.getId();

                if (id == RECEIVE_SUCC_TIPID) {
                    ListUtils.setNeedRiskEvaluate(false);
                    StatisticsUtil.recordEvent(new Object[]{"risk.submit.success"});
                } else if (id == RECEIVE_FAIL_TIPID) {
                    StatisticsUtil.recordEvent(new Object[]{"risk.submit.fail"});
                }

                // A dialog is shown only for non-empty content when a UiManager is available;
                // otherwise the response is handled without any UI.
                if (!TextUtils.isEmpty(dialogMsg)) {
                    final UiManager ui = MiddlewareProxy.getUiManager();
                    if (ui != null) {
                        ui.showDialog(title, dialogMsg);
                    }
                }
            }
        }

        /**
         * Left empty; the request is sent from submitAnswer.
         */
        @Override
        public void request() {
        }

        public void submitAnswer(String answer) {
            String requesttext = buildRequestText(answer);
            MiddlewareProxy.requestInBackGround(
                                            3000,
                                                22200,
                                                getRequestId(),
                                                1245184,
                                                requesttext,
                                                true);
        }

        /**
         * If the DataCenter queue is full, the id stays 0 and the request is still sent with it.
         */
        private int getRequestId() {
            int requestId = 0;
            try {
                requestId = DataCenter.register(this);
            } catch (QueueFullException e) {
                Logger2.printStackTrace(e);
            }
            return requestId;
        }

        private String buildRequestText(String answer) {
            JSONObject answerObject = new JSONObject();
            try {

                answerObject.put(REQUEST_ANSWER_KEY, answer);
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
            // e.g. the answer "A" gives "reqtype=1245184", a newline, then
            // "content={"answer":"A"}".
            return String.format(REQUEST_TEXT,
                                    Integer.valueOf(1245184),
                                    answerObject.toString());
        }
    }

}
