/*
 * Bridges JSON messages between a WebView page and native code in both directions. Incoming text
 * is parsed by parseResult into a method name plus flat string params and routed: gray-release
 * queries, behavior logs and simulated buys go to local handlers, and everything else goes to the
 * nearest BrowserCallback among the WebView and its ancestors. Outgoing notifications are static
 * methods that build JSON and send it through mInterface, the instance that most recently received
 * an event, so they do nothing until a page has called in. A static map keyed by WebView hash lets
 * callers point mInterface back at the instance serving a given WebView.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserCallback;
import android.util.Base64;
import unnamed.Logger2;
import unnamed.MapStringUtil;
import unnamed.MoniTradeManager;
import unnamed.UserCtrlConfig;
import unnamed.UserCtrlResolver;

public class NotifyWebHandleEvent extends PrinterJavaScriptInterface {
	public static final String WEB_LGT_INFORM = "inform";
	public static final String WEB_LGT_TOTOP = "toTop";
	public static final String FEEDBACK_TYPE_SUGGEST = "1";
	public static final String FEEDBACK_TYPE_EXCEPTION = "2";
	public static final String FEEDBACK_TYPE_OTHER = "3";
	public static final String FEEDBACK_TYPE_TRADE = "jyxg";
	/**
	 * How many ancestors above the WebView pickWebDataBackListener inspects when looking for a
	 * BrowserCallback; the WebView itself is checked in addition to these.
	 */
	public static final int MAX_TOP_LEVEL = 3;
	
    public static final String BACK_TYPE_TITLE_LEFT = "1";
    public static final String BACK_TYPE_TITLE_CLOSE = "2";
    public static final String BACK_TYPE_BACK_BUTTON = "3";
    public static final String C2W_CLICKMENU_METHOD = "HXBottomOptionMenu";
    public static final String C2W_CLICKMENU_PARAMS_TYPE = "type";
    public static final String C2W_CLICKMENU_PARAMS_NAME = "name";
    public static final String C2W_CLICKMENU_PARAMSVALUE_TYPE_FUNC = "func";
    public static final String C2W_CLICKMENU_PARAMSVALUE_TYPE_OTHER = "other";
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_FONT = "font";//字号
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_MENU= "menu";
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_WXHY = "wxhy";//微信好友
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_QQHY= "qqhy";//QQ好友
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_WEBSINA= "wbsina";//新浪微博
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_QQKJ= "qqkj";//QQ空间
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_COPYLINK= "hyperlink";//复制链接
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_FANKUI = "fankui";//反馈
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_REPORT = "report";//举报
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_WXPYQ = "wxpyq";//微信朋友圈
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_MASK = "mask";//蒙板点击事件
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_CLOSE = "close";//关闭按钮点击事件

    public static final String W2C_MENU_METHOD = "HXBottomOptionMenu";
    public static final String W2C_MENU_PARAMS_SHOW = "show";//是否显示底菜单
    public static final String W2C_MENU_PARAMSVALUE_SHOW_SHOW = "1";//显示
    public static final String W2C_MENU_PARAMSVALUE_SHOW_HIDE = "0";//不显示
    public static final String W2C_MENU_PARAMS_CONFIG = "optionConfig";//自定义菜单配置
    public static final String W2C_MENU_PARAMS_CONFIG_FUNC = "func";//底菜单功能
    public static final String W2C_MENU_PARAMSVALUE_CONFIG_FUNC_COLLECT = "collect"; //收藏
    public static final String W2C_MENU_PARAMSVALUE_CONFIG_FUNC_FANKUI = "fankui";	//反馈
    public static final String W2C_MENU_PARAMSVALUE_CONFIG_FUNC_FONT = "font";	//字号
    public static final String W2C_MENU_PARAMSVALUE_CONFIG_FUNC_REPORT = "report"; //举报
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO = "shareInfo"; //分享内容配置
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO_TITLE = "title"; //标题
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO_CONTENT = "content"; //内容
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO_THUMBIMAGEURL = "thumbImageUrl"; //缩略图
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO_URL = "url"; //分享链接
    public static final String W2C_METHOD_HIDEMENU = "HXBottomOptionMenuHide";//隐藏底菜单
    public static final String W2C_METHOD_SHOWMENU = "HXBottomOptionMenuShow";//显示底菜单
    public static final String W2C_METHOD_HSHKSHARE = "HSHKCapitalShare";
    public static final String W2C_METHOD_SHARE_ENABLE = "HXIsShareSDKEnabled"; //分享是否可用

    public static final String W2C_RETURNVALUE_SHAREENABLE_OK = "1"; // 分享可用
    public static final String W2C_RETURNVALUE_SHAREENABLE_BAD = "0"; //分享不可用

    public static final String W2C_PARAMS_SHAREENABLE_SHARESDK = "shareSDK"; //SDK名称
    public static final String W2C_PARAMS_VALUE_WX = "0"; //微信的key
    public static final String W2C_PARAMS_VALUE_QQ = "1"; //QQ的key
    public static final String W2C_PARAMS_VALUE_SINA = "2"; //新浪微博的key
    public static final String W2C_RETURN_SHARE_ENABLE = "isEnabled"; //返回值

    public static final String W2C_KEY_HSHKSHARE_OFFSETY = "moduleOffsetY"; //纵向位移
    public static final String W2C_KEY_HSHKSHARE_HEIGHT = "moduleHeight"; //高度

    public static final int FROM_WEB_SHARE_TYPE_ULR = 0;
    public static final int FROM_WEB_SHARE_TYPE_PIC = 1;

    /**
     * web端点击分享
     */
    public static final String W2C_METHOD_CLICKSHARE = "HXSendShareObject";
    // 分享的内容
    public static final String W2C_PARAMS_CLICKSHARE_CONTENT = "content";
    // 分享的标题
    public static final String W2C_PARAMS_CLICKSHARE_TITLE = "title";
    // 分享的URL
    public static final String W2C_PARAMS_CLICKSHARE_URL = "url";
    // 分享的缩略图URL
    public static final String W2C_PARAMS_CLICKSHARE_THUMBIMAGEURL = "thumbImageUrl";
    public static final String W2C_PARAMS_CLICKSHARE_MAIN_IMGURL = "mainImageUrl";
    public static final String W2C_PARAMS_CLICKSHARE_QRCODEURL = "QRCodeUrl";
    public static final String W2C_PARAMS_CLICKSHARE_LOGO_IMGURL = "logoImageUrl";

    // 分享的类型：1=微信好友，2=微信朋友圈，3=新浪微博, 4=QQ，5=QQ空间
    public static final String W2C_PARAMS_CLICKSHARE_SHARETYPE = "shareType";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_WX = "1";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_PYQ = "2";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_SINA = "3";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_QQ = "4";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_QQZONE = "5";

    public static final String EXITBUY = "exitbuy";//弹出下单的提醒
    public static final String EXITBUY_CLOSE = "exitbuyClose";//直接关闭
    public static final String EXITBUY_REFUSE = "exitbuyRefuse";//拒绝下单
    public static final String RETUEN_RESULT = "method";
    public static final String RESULT_PARAMS = "params";
    public static final String NEED_RETUEN = "need_return";
    public static final String WEB_DETAIN_NOTIFY = "detainNotify";
    public static final String RETURN_COPYCOMMENT_FORM_WEB = "copyCommentFromWeb";
    public static final String RETURN_COPYCOMMENT_FORM_WEB_PARAM = "comment";
    public static final String RETURN_SCROLLTOCOMMENTS = "scrollToComments";
    public static final String RETURN_UPDATECOMMENTS = "updateComments";
    public static final String RETURN_SCROLLTONEWS = "scrollToNEWS";
    public static final String RETURN_UPDATESHARECOUNT = "updateShareCount";
    // 文章转发数
    public static final String RETURN_SHARE_COUNT = "shareCount";
    public static final String RETURN_COMMENTS = "comments";
    public static final String RETURN_GMG_REFRESH = "GMG_HomeView_Refresh";
    //########客户端刷新操作web的配置项#########
    public static final String KEY_CUSTOM_REFRESH_CONTROL = "HXWebCustomRefreshActionControl";
    public static final String KEY_CUSTOM_REFRESH_START = "HXWebStartCustomRefresh";
    public static final String KEY_CUSTOM_REFRESH_FINISH = "HXWebFinishCustomRefresh";
    
    /**
     * scroll has been to bottom
     */
    public static final String SCROLL_HAS_BEENTO_BOTTOM = "scrollHasBeenToBottom";
    public static final String METHOD = "method";
    public static final String ID = "id";
    public static final String PARAMS = "params";
    public static final String PARAM_FLAG = "flag";
    /**
     * Format for the positional keys built by buildParamModel, so the element at index 0 is stored
     * as "param_0" and index 1 as "param_1".
     */
    public static final String PARAM_PREFIX = "param_%s";
    public static final String CLIENT_RESPONSE_KEY_CODE = "code";
    /**
     * Target of every static notify and response method; it is replaced on each incoming event and
     * cleared in onInterfaceRemoved only while it still points at the removed instance.
     */
    private static NotifyWebHandleEvent mInterface;
    /**
     * Maps WebView.hashCode() to the instance that last received a message from that WebView;
     * entries are added only by the four-argument onEventAction and removed by value in
     * onInterfaceRemoved.
     */
    private static ConcurrentHashMap<Integer, NotifyWebHandleEvent> sWebViewNotifyInterfaceMap = new ConcurrentHashMap<Integer, NotifyWebHandleEvent>();
    public final static String WEB_SET_TITLEBAR = "setTitleBar";
    /**
     * Feedback type and text sent to the page by uploadContent, which sends empty strings for
     * nulls and resets both to null after sending.
     */
    public static String type, content;
    public static final String WEB_REQUEST_KEY_WEB_IS_SUPPORT_LGT_POST = "isSupportLGTPost";
    public static final String WEB_REQUEST_KEY_WEB_HANDLE_SCROLL = "isWebHandleLeftScroll";
    public static final String WEB_REQUEST_KEY_WEB_HANDLE_DOWN_SCROLL = "isWebHandleDownScroll";
    public static final String WEB_PROB_PUBLISH = "GrayRelease";
    public static final String WEB_REQUEST_KEY_QRCODE_SCANENTER = "webSendStat";
    public static final String WEB_REQUEST_KEY_STAT = "stat";
    /**
     * Screenshot attached to the feedback reply; uploadContent recycles and nulls it after
     * sending, so each bitmap goes out at most once.
     */
    public static Bitmap screenShot;
    //字号设置
    public static final String WEB_REQUEST_KEY_WEB_CHANGE_FONTSIZE = "NewsWebView_ChangeFont";
    public static final String WEB_REQUEST_KEY_WEB_PRAMA_FONTSIZE = "fontSize";
    public static final String WEB_REQUEST_KEY_WEB_FONTSIZE_SMALLER = "small";
    public static final String WEB_REQUEST_KEY_WEB_FONTSIZE_NORMAL = "normal";
    public static final String WEB_REQUEST_KEY_WEB_FONTSIZE_LARGER = "large";
    public static final String SPARAM_KEY_SWITCH = "switchKey";
    public static final String METHOD_XCS_JS = "xcs_js";
    //模拟买入
    public static final String TO_MNCG_TRADE_BUY = "ToMNCGTradeBuy";
    
    @Override
    public void onEventAction(WebView webView, String methodName, String interfaceName, String message) {
        // mInterface is set before parseMessage so handlers that reply through mInterface, such as
        // handleWebProbability, reply to this same instance.
        super.onEventAction(webView, methodName, interfaceName, message);
        mInterface = this;
        parseMessage(webView, message);
        if (webView != null) {
            // Registration happens after parsing and only when a WebView exists, so
            // getInterface(WebView) stays null for a WebView that has not yet delivered a message
            // through this overload.
            sWebViewNotifyInterfaceMap.put(webView.hashCode(), this);
        }
    }
    
    public static NotifyWebHandleEvent getInterface() {
        return mInterface;
    }
    
    public static void setInterface(NotifyWebHandleEvent notifyWebHandleEvent) {
        mInterface = notifyWebHandleEvent;
    }
    
    /**
     * 获取与该webview绑定的接口
     */
    public static NotifyWebHandleEvent getInterface(WebView webView) {
        // Returns null both for a null WebView and for one that has no registered instance.
        return webView == null ? null : sWebViewNotifyInterfaceMap.get(webView.hashCode());
    }

    /**
     * Leaves mInterface unchanged when the WebView is null or has no registered instance, so later
     * notifications keep going to the previous target.
     */
    public static void setInterfaceWhenMapContainsWebView(WebView webView) {
        if(webView!=null){
            NotifyWebHandleEvent interfaceFromMap = sWebViewNotifyInterfaceMap.get(webView.hashCode());
            if(interfaceFromMap!=null){
                setInterface(interfaceFromMap);
            }
        }
    }
    /**
     * Does nothing for a null WebView, a null message, or text that parseResult rejects; otherwise
     * the three special methods are handled here and are not forwarded to a BrowserCallback.
     */
    private void parseMessage(WebView webView, String message) {
        Logger2.debug("sharecount", "NotifyWebHandleEvent parseMessage message = " + message);
        if (webView != null&&message!=null) {
            BrowserCallback.CallbackMessage callbackMessage = parseResult(message);
            if (callbackMessage != null) {
               // The constant is compared on the left, so a null method falls through to the
               // callback branch without throwing.
               if( WEB_PROB_PUBLISH.equals(callbackMessage.method)){
                   handleWebProbability(callbackMessage.params);
               }else if(METHOD_XCS_JS.equals(callbackMessage.method)){
                   handleXCSjsCbas(callbackMessage.params);
               }else if(TO_MNCG_TRADE_BUY.equals(callbackMessage.method)){
                   handleMoniBuy(callbackMessage.params,webView.getContext());
               }else{
                    // Search begins at the WebView itself and then climbs up to MAX_TOP_LEVEL
                    // ancestors; with no match the message is simply not forwarded.
                    BrowserCallback browserCallback = pickWebDataBackListener(webView, MAX_TOP_LEVEL);
                    if (browserCallback != null) {
                        browserCallback.callback(callbackMessage);
                    }
                    if(callbackMessage.method!= null){
                        // getFeedbackInfo is forwarded to the callback first and then answered
                        // here with the stored feedback data.
                        if(callbackMessage.method.equals("getFeedbackInfo")){
                            uploadContent();
                        }
                    }
               }
            }
        }
    }
    
    // 将反馈的类型、内容和截图回传给web
    private void uploadContent() {
        // Sends {type, content, imageData} back through this instance, using empty strings for
        // missing text and for a missing or already recycled screenshot.
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("type", type == null ? "" : type);
            jsobj.put("content", content == null ? "" : content);
            jsobj.put("imageData", screenShot == null || screenShot.isRecycled() ? "" : transformBitmap2Base64(screenShot));
            onActionCallBack(jsobj);
            // Recycling only after onActionCallBack ensures the encoded image was produced before
            // the bitmap memory is released.
            if (screenShot != null && !screenShot.isRecycled()) {
                screenShot.recycle();
                screenShot = null;
            }
            type = null;
            content = null;
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }
    
    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // The identity check keeps a newer instance registered when an older one is removed.
        if (mInterface == this) {
            mInterface = null;
        }
        removeMapKey(sWebViewNotifyInterfaceMap, this);
    }

    
    /**
     * Removes every entry whose value equals the given object, so one instance bound to several
     * WebViews is unregistered from all of them; a null value removes nothing. It is called with a
     * ConcurrentHashMap, whose weakly consistent iterators permit removal during this loop.
     */
    private void removeMapKey(Map<Integer, ?> targetMap, Object value) {
        Set<? extends Map.Entry<Integer, ?>> entrySet = targetMap.entrySet();
        for (Map.Entry<Integer, ?> entry : entrySet) {
            if (value != null) {
                if (value.equals(entry.getValue())) {
                    targetMap.remove(entry.getKey());
                }
            }
        }
    }
    
    @Override
    public void onEventAction(WebView webView, String methodName, String interfaceName) {
        super.onEventAction(webView, methodName, interfaceName);
        // This overload treats interfaceName as the message text and does not add the WebView to
        // the map.
        mInterface = this;
        parseMessage(webView, interfaceName);
    }
    
    /**
     * 构建参数并通知web<br />
     * param: method<br />
     * param: String[] 如果不需要就传null<br />
     * param: need <br />
     */
    public static void notifyWebHandle(String method, String[] params, boolean need) {
        // Sends nothing when no instance has received an event yet; method must be non-null
        // because buildParamModel trims it.
        JSONObject jsonObj = buildParamModel(method, params, need);
        if (jsonObj != null && mInterface != null) {
            mInterface.onActionCallBack(jsonObj);
        }
    }
    
    /**
     * 通知webview scroll has been to bottom
     */
    public static void notifyScrollHasBeenToBottom() {
        // Sends {"method":"scrollHasBeenToBottom"} with no params object.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(METHOD, SCROLL_HAS_BEENTO_BOTTOM);
            if (mInterface != null) {
                mInterface.onActionCallBack(jsonObj);
            }
        }
        catch (JSONException e) {
            Logger2.logException(e);
        }
    }
    
    /**
     * 通知webview scroll 开始刷新
     */
    public static void notifyScrollStartRefresh() {
        // Sends {"method":"HXWebStartCustomRefresh"} with no params object, following the same
        // pattern as notifyScrollHasBeenToBottom.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(METHOD, KEY_CUSTOM_REFRESH_START);
            if (mInterface != null) {
                mInterface.onActionCallBack(jsonObj);
            }
        }
        catch (JSONException e) {
            Logger2.logException(e);
        }
    }
    
    /**
     * 将图片压缩后转为base64字符串
     */
    private String transformBitmap2Base64(Bitmap bitmap) {
        // Returns null if compression or encoding throws; flag 2 is Base64.NO_WRAP, so the string
        // contains no line breaks.
        String resultBase64 = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = compressBitmap(bitmap);
            resultBase64 = Base64.encodeToString(baos.toByteArray(), 2);
            baos.flush();
        }
        catch (Exception e) {
            Logger2.logException(e);
        }
        finally {
            if (baos != null) {
                try {
                    baos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultBase64;
    }
    
    /**
     * 压缩图片，直到不超过上传大小或质量降到下限
     */
    private static final int UPLOAD_PIC_MAX_SIZE = 100;
    private static final int OPTIONS = 100;
    private static final int MIN_OPTIONS = 60;
    private static final int SETP_LEN = 10;
    private static final int UNIT = 1024;
    
    private ByteArrayOutputStream compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos;
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, OPTIONS, baos);
        // Integer division rounds down, so a 103,000-byte image gives 103000 / 1024 = 100 and is
        // accepted; only sizes of at least 101 * 1024 bytes trigger recompression.
        if ((baos.toByteArray().length / UNIT) > UPLOAD_PIC_MAX_SIZE) {
            // The loop first re-encodes at quality 100 and then tries 90, 80 and 70; it stops
            // before 60 because the condition requires options > 60. The last encoding is returned
            // even if it is still above the limit.
            for (int options = OPTIONS; options > MIN_OPTIONS && (baos.toByteArray().length / UNIT) > UPLOAD_PIC_MAX_SIZE; options -= SETP_LEN) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
        }
        return baos;
    }
    
    /**
     * Maps 0, 1 and 2 to "small", "normal" and "large"; any other value sends nothing. For 2 the
     * page receives
     * {"method":"NewsWebView_ChangeFont","params":{"need_return":false,"fontSize":"large"}}.
     */
    public static void notifyWebChangeFontSize(int fontSizeInt) {
        String fontSizeString = null;
        switch (fontSizeInt) {
            case 0 :
                fontSizeString = WEB_REQUEST_KEY_WEB_FONTSIZE_SMALLER;
                break;
            case 1 :
                fontSizeString = WEB_REQUEST_KEY_WEB_FONTSIZE_NORMAL;
                break;
            case 2 :
                fontSizeString = WEB_REQUEST_KEY_WEB_FONTSIZE_LARGER;
                break;
            default :
                break;
        }
        
        if (fontSizeString != null) {
            JSONObject fontSizeJsonObj = new JSONObject();
            try {
                fontSizeJsonObj.put(METHOD, WEB_REQUEST_KEY_WEB_CHANGE_FONTSIZE);
                JSONObject params = new JSONObject();
                params.put(NEED_RETUEN, false);
                params.put(WEB_REQUEST_KEY_WEB_PRAMA_FONTSIZE, fontSizeString);
                fontSizeJsonObj.put(PARAMS, params);
            }
            catch (JSONException e) {
                Logger2.logException(e);
            }
            // The send sits outside the try block, so a partly built object is still delivered if
            // a put fails.
            if (mInterface != null) {
                mInterface.onActionCallBack(fontSizeJsonObj);
            }
        }
    }
    /**
     * 将结果码传递给webview
     * @param errorCode <br />
     */
    public static void notifyWebResult(int errorCode) {
        if (mInterface != null) {
            // The integer code is passed unwrapped rather than inside a JSON envelope.
            mInterface.onActionCallBack(errorCode);
        }
    }
    
    /**
     * 将返回给web的数据响应出去<br />
     * @param data 返回给web的数据<br />
     */
    public static void responseToWeb(final Object data) {
        // Null data is dropped silently, just like a missing mInterface.
        if (data != null && mInterface != null) {
            mInterface.onActionCallBack(data);
        }
    }
    
    /**
     * 将过程数据传递给web<br />
     * 
     * @param event 名称
     * @param data 传递给web的过程数据<br />
     */
    public static void backDataToWeb(String event, String data) {
        // A null or empty event name sends nothing; data goes under the "id" key, not inside a
        // params object.
        if (!TextUtils.isEmpty(event)) {
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put(METHOD, event);
                dataJson.put(ID, data);
            }
            catch (JSONException e) {
                Logger2.logException(e);
            }
            if (mInterface != null) {
                mInterface.onActionCallBack(dataJson);
            }
        }
    }
    
    public static JSONObject buildParamModel(String method, String[] params, boolean need) {
        JSONObject jsonObj = null;
        // A whitespace-only method yields null; a null method throws NullPointerException.
        // Example: method "foo", params {"a","b"}, need true gives
        // {"method":"foo","params":{"need_return":true,"param_0":"a","param_1":"b"}}.
        if (!TextUtils.isEmpty(method.trim())) {
            jsonObj = new JSONObject();
            try {
                jsonObj.put(METHOD, method);
                // 自定义请求参数
                JSONObject parameter = new JSONObject();
                parameter.put(NEED_RETUEN, need);
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        parameter.put(String.format(PARAM_PREFIX, i), params[i]);
                    }
                }
                jsonObj.put(PARAMS, parameter);
            }
            catch (JSONException e) {
                Logger2.logException(e);
            }
        }
        return jsonObj;
    }
    
    /**
     * Returns null for empty text or invalid JSON. Example:
     * {"method":"x","params":{"a":1,"b":{"c":2}}} gives method "x" with params a="1" and
     * b="{"c":2}", because optString turns nested values into their JSON text. A missing method
     * becomes "".
     */
    private BrowserCallback.CallbackMessage parseResult(String data) {
        BrowserCallback.CallbackMessage msg = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                msg = new BrowserCallback.CallbackMessage();
                msg.method = obj.optString(RETUEN_RESULT);
                JSONObject subObj = obj.optJSONObject(RESULT_PARAMS);
                if (subObj != null) {
                    Iterator<String> keys = subObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        msg.params.put(key, subObj.optString(key));
                    }
                }
            }
        }
        catch (JSONException e) {
            Logger2.logException(e);
            msg = null;
        }
        return msg;
    }
    
    /**
     * The view itself is checked first without using up depth; then up to depth ancestors are
     * checked. With depth 3 that covers the parent, grandparent and great-grandparent, and the
     * search stops early at the top of the hierarchy.
     */
    public static BrowserCallback pickWebDataBackListener(View view, int depth) {
        if (view == null || depth <= 0) {
            return null;
        }
        
        BrowserCallback callback = null;
        if (view instanceof BrowserCallback) {
            callback = (BrowserCallback) view;
        }
        else {
            ViewParent parentView = view.getParent();
            int step = 0;
            while (step < depth) {
                if (parentView instanceof BrowserCallback) {
                    callback = (BrowserCallback) parentView;
                    break;
                }
                if (parentView == null) {
                    break;
                }
                parentView = parentView.getParent();
                step++;
            }
        }
        return callback;
    }
    
    /**
     * 保存web传来的行为日志
     * @param params
     */
    private void handleXCSjsCbas(Map<String, String> params) {
        // Flattens the page's params with MapStringUtil and stores the result as a behavior
        // record, passing the fixed value 41 unchanged.
        String resultStr = MapStringUtil.mapToString(params);
        MiddlewareProxy.saveBehaviorStr(resultStr, 41);
    }
    
    public static final String W2C_PARAMS_CLICKSHARE_ENTRANCETYPE = "entranceType";
	public static final String W2C_PARAMS_CLICKSHARE_SHAREACTIONID = "shareActionId";
	public static final String W2C_PARAMS_CLICKSHARE_ACTIONTYPE = "shareActionType";
    /**
     * 处理模拟买入
     * @param params
     * @param context
     */
    private void handleMoniBuy(Map<String, String> params,Context context) {
        // Null params are ignored; any exception from the trade manager is logged and not
        // propagated to the page.
        if (params != null) {
            try {
                // The stockCode value fills both code arguments, and setTradeStock must run before
                // gotoTrade so the trade opens with that stock.
                String code = params.get("stockCode");
                String stockCode = params.get("stockCode");
                String marketId = params.get("marketId");
                //执行下单行为
                MoniTradeManager.getInstance(context).setTradeStock("1", code, stockCode, marketId);
                MoniTradeManager.getInstance(context).gotoTrade();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }
    /**
     * web 灰度发布
     * @param params
     */
    private void handleWebProbability(Map<String, String> params){
        // Replies through mInterface, which onEventAction has just set to this instance; empty
        // params produce no reply at all.
        if(mInterface == null){
            return;
        }
        if (!params.isEmpty()) {
            String switchKey = params.get(SPARAM_KEY_SWITCH); //发布key
            String action = params.get("action");
            String broker = params.get("broker");
            // Non-empty locally configured action and broker values override the ones supplied by
            // the page before UserCtrlResolver is consulted, and its result string is sent back as
            // is.
            String userAction = UserCtrlConfig.getUserAction();
            String userBroker = UserCtrlConfig.getUserBroker();
            if (!TextUtils.isEmpty(userAction)) {
                action = userAction;
            }
            if (!TextUtils.isEmpty(userBroker)) {
                broker = userBroker;
            }
            String resultWeb = UserCtrlResolver.resolve(switchKey, action,
                    broker);
            Logger2.info("UserCtrlWeb","web user ctrl: key="+switchKey+" | action="+action+" | broker="+broker+" | result="+resultWeb);
            mInterface.onActionCallBack(resultWeb);
        }
    }
    
    
}
