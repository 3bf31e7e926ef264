/*
 * Forwards a URL request from a web page through the app's own data channel and returns the raw
 * response. onEventAction reads frameid, host, requestText and flag from the JSON payload. For a
 * valid request, a UrlRequestClient registers with DataCenter to get a request id, sends the
 * request through MiddlewareProxy and gets the reply in receive. A binary response goes to the
 * page as {"code":"1","content":...}, while an error message is shown natively instead.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataReceiver;
import unnamed.BinaryResponse;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger2;
import unnamed.DataCenter;

/**
 * 通用的url转发请求
 */
public class CommonUrlTransfer extends PrinterJavaScriptInterface {


    private static final String FRAMEID = "frameid";
    private static final String HOST = "host";
    private static final String REQUESTTEXT = "requestText";
    private static final String FLAG = "flag";
    private static final String CONTENT = "content";
    private static final String CODE = "code";

    private static final int CODE_SUCCESS = 1;
    private static final int CODE_FAIL = 0;


    @Override
    public void onEventAction(WebView view, String param, String value1,
                              String value2) {
        super.onEventAction(view, param, value1, value2);
        Logger2.d("ykfx_", "CommonUrlTransfer onEventAction");
        // Empty input and invalid parameters are answered with code "0" and empty content.
        if (TextUtils.isEmpty(value2)) {
            onActionCallBack(getResponseJsonObj(null, CODE_FAIL));
            return;
        }
        try {
            JSONObject subJson = new JSONObject(value2);
            int frameId=subJson.optInt(FRAMEID);
            String host=subJson.optString(HOST);
            String requestText=subJson.optString(REQUESTTEXT);
            String flag = subJson.optString(FLAG);
            if (flag == null) {
                flag = "get";
            }

            // A missing or zero frameid, or an empty host or request text, is rejected before any
            // request is sent.
            if(frameId==0|| TextUtils.isEmpty(host)||TextUtils.isEmpty(requestText)){
            onActionCallBack(getResponseJsonObj(null, CODE_FAIL));
            return;
        }    else{
            UrlRequestClient client = new UrlRequestClient(frameId,
                    host, requestText, flag);
            client.request();
        }
    } catch (JSONException e) {
        Logger2.e(e);
    }
}


    protected JSONObject getResponseJsonObj(String content, int code) {
        JSONObject jsonObj = new JSONObject();
        if (content == null) {
            content = "";
        }
        try {
            jsonObj.put(CODE, code+"");
            // The content is URL-encoded twice, with '+' turned into "%20" after each pass, so the
            // page must decode twice; for example, "a b" becomes "a%20b" and then "a%2520b".
            String pageContent = URLEncoder.encode(URLEncoder.encode(content, "utf-8").replaceAll("[+]", "%20"),"utf-8").replaceAll("[+]", "%20");
            jsonObj.put(CONTENT, pageContent);
        } catch (JSONException e) {
            Logger2.e(e);
        } catch (UnsupportedEncodingException e) {
            Logger2.e(e);
        }
        return jsonObj;
    }


    /**
     * Each request uses its own client instance, which holds the request parameters and acts as
     * the receiver for the reply.
     */
    class UrlRequestClient implements DataReceiver {
        private int frameId;
        private String host;
        private String requestText;
        private String flag;

        UrlRequestClient(int frameId, String host, String requestText, String flag) {
            this.frameId = frameId;
            this.host = host;
            this.requestText = requestText;
            this.flag = flag;
        }

        @Override
        public void receive(DataStruct dataStruct) {
            Logger2.d("ykfx_", "CommonUrlTransferClient receive");
            if (dataStruct instanceof BinaryResponse) {
                BinaryResponse response = (BinaryResponse) dataStruct;
                // The response bytes become a String in the platform default charset; null data
                // gives empty content.
                String result = response.getData() == null ? "" : new String(response
                        .getData());
                onActionCallBack(getResponseJsonObj(result, CODE_SUCCESS));
            } else if (dataStruct instanceof ErrorMessage) {
                // For an error only a native message is shown, and the page gets no callback in
                // that case.
                ErrorMessage errorMessage = (ErrorMessage) dataStruct;
                String errorCode = errorMessage.getCaption();
                String errorMsg = errorMessage.getMessage();
                MiddlewareProxy.getUiManager().showMessage(errorCode, errorMsg);
            }
            // Unregistering after any reply ties each client to a single response.
            DataCenter.unregister(this);
        }

        @Override
        public void request() {
            StringBuilder sb = new StringBuilder();
            // The request text takes the form "Host=<host>\nUrl=<requestText>\nflag=<flag>".
            sb.append("Host=").append(host).append('\n')
                    .append("Url=").append(requestText).append('\n')
                    .append("flag=").append(flag);

            MiddlewareProxy.request(frameId, 1101, getRequestId(), sb.toString(), true, true, false);
        }

        public int getRequestId() {
            // Registering returns the id under which DataCenter delivers the reply to receive, so
            // it must happen before the request goes out, as it does here while the request
            // arguments are evaluated.
            return DataCenter.register(this);
        }
    }

}
