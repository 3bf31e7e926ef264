/*
 * Base of the web-page tasks: parseH5Kh turns a request string into the subclass that handles its
 * action and fills the fields that all tasks share. reqApp records the action and reqId, and the
 * rsp methods wrap a reply and send it through the JsInterface. Replies take one of two shapes
 * depending on whether the request arrived in a bridge envelope with a handlerName.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evtanix.plat.kaihu.jsbridge.BaseWebTask;
import com.evtanix.plat.kaihu.jsbridge.JsInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebKhTask extends BaseWebTask {
    private static final String TAG = "WebKhTask";
    protected String action;
    protected Activity mActi;
    protected JsInterface mKhJs;
    protected String reqId;

    /**
     * Returns null when the string is not valid JSON or the payload has no action; an action it
     * does not know gets an OtherH5Task.
     */
    public static WebKhTask parseH5Kh(String reqData, Activity acti, JsInterface khJs) {
        WebKhTask kht = null;
        try {
            String handleName;
            String callBackId;
            JSONObject datJb;
            JSONObject objData = new JSONObject(reqData);
            // A request with handlerName is a bridge envelope whose data may be a nested object or
            // a JSON string; without it, the whole object is the payload and no callback id is
            // kept.
            if (objData.opt("handlerName") != null) {
                handleName = objData.optString("handlerName");
                callBackId = objData.optString("callbackId");
                datJb = objData.optJSONObject("data");
                if (datJb == null) {
                    datJb = new JSONObject(objData.optString("data"));
                }
            } else {
                handleName = null;
                callBackId = null;
                datJb = objData;
            }
            // getString throws when action is missing, so it is never null in the checks below.
            String action = datJb.getString("action");
            if ("takePhoto".equals(action) || "pickAlbum".equals(action)) {
                kht = new PhotoTask();
            } else if ("card_local_ocr".equals(action)) {
                kht = new BankPhotoTask();
            } else if ("videoWitness".equals(action)) {
                kht = new VideoWitness();
            } else if (action.equals("getUserId") || action.equals("customerService")) {
                kht = new LcVideoKhTask();
            } else if ("registerKeyPressed".equals(action)) {
                kht = new KeyPressedTask();
            } else if ("createPKCS10".equals(action) || "certInstall".equals(action) || "signCert".equals(action)) {
                kht = new CertWebTask();
            } else if ("videoRecord".equals(action)) {
                kht = new VideoRecordTask();
            } else if ("AIVideoRecord".equals(action)) {
                kht = new AiVideoRecordTask();
            } else if ("liveDetection".equals(action)) {
                kht = new LiveDetectionTask();
            } else if ("videoRecordAi".equals(action)) {
                kht = new VideoRecordAITask();
            } else {
                kht = new OtherH5Task();
            }
            // These fields are set only after the subclass is built, so subclasses must read them
            // in reqApp, not in their constructors.
            kht.mActi = acti;
            kht.mKhJs = khJs;
            kht.mHandleName = handleName;
            kht.mCallbackId = callBackId;
            kht.jsonObj = datJb;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kht;
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void reqApp() throws JSONException {
        this.action = this.jsonObj.optString("action");
        this.reqId = this.jsonObj.optString("reqId");
    }

    /**
     * The page receives {"param":{"errorNo":..., "errorInfo":...}}.
     */
    protected void rspErrorNoInfoWeb(String errorNo, String errorInfo) {
        Map<String, String> map = new HashMap();
        map.put("errorNo", errorNo);
        map.put("errorInfo", errorInfo);
        rspParamWeb(map);
    }

    protected void rspParamWeb(Map<String, String> contain) {
        // A null map sends nothing; a JSON error is only printed.
        if (contain != null) {
            try {
                JSONObject jbRsp = new JSONObject();
                jbRsp.put("param", new JSONObject((Map) contain));
                rspWeb(jbRsp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void rspUnSupportWeb() {
        // Error number "-1000" tells the page this request is not supported.
        rspErrorNoInfoWeb("-1000", "客户端该版本不支持该接口协议");
    }

    @Override
    public void rspWeb(Object msg) throws JSONException {
        // Any message that is not a JSONObject is dropped without a reply.
        boolean isJsonOb = msg instanceof JSONObject;
        if (isJsonOb) {
            // Without a handler name, the reply gets the request's action and echoes reqId as
            // rspId before being sent through "rspWeb".
            if (TextUtils.isEmpty(this.mHandleName)) {
                JSONObject mObj = (JSONObject) msg;
                mObj.put("action", this.action);
                mObj.put("rspId", this.reqId);
                this.mKhJs.rspWeb("rspWeb", mObj.toString(), getId());
                return;
            }
            // Bridge-style callers get the reply wrapped with their callback id and handler name
            JSONObject jb = new JSONObject();
            jb.put("responseId", this.mCallbackId);
            jb.put("handlerName", this.mHandleName);
            if (!TextUtils.isEmpty(this.action) && isJsonOb) {
                ((JSONObject) msg).put("action", this.action);
            }
            jb.put("responseData", msg);
            if (this.mKhJs != null) {
                this.mKhJs.rspWeb("window.WebViewJavascriptBridge._handleMessageFromObjC", jb.toString(), getId());
            }
        }
    }
}
