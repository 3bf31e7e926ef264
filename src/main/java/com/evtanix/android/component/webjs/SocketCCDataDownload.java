/*
 * Forwards a request text from a web page to the server and returns the raw reply. onEventAction
 * stores requestText in mRequestText and calls RequestClient.request, which gets a request id by
 * registering the client with RequestQueue and sends a host/url/flag text through MiddlewareProxy.
 * The reply arrives in receive, is turned into a string and is passed to onActionCallBack. Every
 * reply goes through getResponseJsonObj, which pairs a code ("1" success, "0" failure) with doubly
 * URL-encoded content. onInterfaceRemoved takes the client off RequestQueue.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BinaryResponse;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.Logger;
import unnamed.RequestQueue;

/**
 *@Description: 查询网页工具类(下载接口) JS Bridge
 */
public class SocketCCDataDownload extends PrinterJavaScriptInterface {

    private static final String CODE = "code";

    private static final String CONTENT = "content";

    private static final String REQUESTTEXT = "requestText";

    private static final int CODE_SUCCESS = 1;

    private static final int CODE_FAILD = 0;

    // 请求地址
    private String mRequestText = null;

    private RequestClient mClient = new RequestClient();

    @Override
    public void onEventAction(WebView view, String callbackIdName, String functionID, String param) {
        super.onEventAction(view, callbackIdName, functionID, param);
        // A null or empty param gets an immediate failure reply, and no request is sent.
        if (param == null || "".equals(param)) {
            onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            // A missing key yields an empty string, not null. When parsing fails, the field keeps
            // its previous value. Only a field that was never set reaches the failure branch in
            // request().
            mRequestText = json.optString(REQUESTTEXT);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
        mClient.request();
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // 清除请求
        if (mClient != null) {
            RequestQueue.unregister(mClient);
        }
    }

    /**
     * Content is encoded twice, with plus signs turned into %20 after each pass. Example: "a b"
     * becomes "a+b", then "a%20b", then "a%2520b", so the page must decode twice. Null content
     * becomes an empty string, and the status is stored as text, such as "1".
     */
    protected JSONObject getResponseJsonObj(String content, int status) {
        JSONObject json = new JSONObject();
        if (content == null) {
            content = "";
        }
        try {
            json.put(CODE, status + "");
            json.put(
                    CONTENT,
                    URLEncoder.encode(URLEncoder.encode(content, "utf-8").replaceAll("[+]", "%20"), "utf-8")
                            .replaceAll("[+]", "%20"));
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
    class RequestClient implements DataReceiver {

        /**
         * 获取请求的id
         */
        private int getRequestId() {
            // When the queue is full, -1 is returned, and that value is still passed on to
            // MiddlewareProxy.request.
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
        public void receive(DataStruct dataStruct) {
            // Only BinaryResponse replies are forwarded; any other DataStruct is ignored and no
            // callback is sent. The bytes are decoded with the platform default charset.
            if (dataStruct instanceof BinaryResponse) {
                BinaryResponse resp = (BinaryResponse) dataStruct;
                String str = new String(resp.getData());
                onActionCallBack(getResponseJsonObj(str, CODE_SUCCESS));
            }
        }

        @Override
        public void request() {
            // 没有url时，直接回调js失败
            if (mRequestText == null) {
                onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
                return;
            }
            StringBuilder sb = new StringBuilder();
            // The request body is three newline-separated lines: Host=xcs, Url= followed by
            // mRequestText, and flag=get.
            sb.append("Host=xcs").append("\n").append("Url=").append(mRequestText).append("\n").append("flag=get");
            MiddlewareProxy.request(4200, 1101, getRequestId(), sb.toString(), true, true);
        }

    }

    /**
     * 测试用请求
     */
    public void test() {
        // Sends a fixed request text through the same request path as the page does.
        mRequestText = "mobi_getdata_t.php?func=get_account&userid=10000000&param=";
        mClient.request();
    }

}
