/*
 * Decides what a WebView should do with each URL it is about to request or navigate to, and
 * carries out the matching native action. Two entry points drive it: loadResource for resource
 * requests and the urlLoading overloads for navigations. Each runs an ordered chain of substring
 * tests (the is...Action methods) and hands the first match to a private handler, such as the
 * dialer, mail, payment, plugin, app launch, self-stock or protocol-event routine. URLs that no
 * handler claims are either left to the WebView or reloaded through loadCustomerUrl, which may
 * first append client statistics parameters via generateGphoneUrl. Callback names parsed from URLs
 * are kept in instance fields for callers to read later, and static id strings loaded once at
 * class init feed the appended parameters.
 */
package com.evtanix.middleware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.webjs.HXDownloadFile;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.app.IFundUtil;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.ryg.dynamicload.internal.DLIntent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.CfxfFeatureUtil;
import unnamed.JsLogger;
import unnamed.OpenAccountManager;
import unnamed.DownloadStateListener;
import unnamed.RequestParams;
import unnamed.PluginManager;
import unnamed.FunctionManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.FileUtils;
import unnamed.AdStatReporter;
import unnamed.PluginLauncher;
import unnamed.ShareManager2;
import unnamed.SessionManager;
import unnamed.MessageDispatcher;
import unnamed.HangqingConfigManager;
import unnamed.PhoneNumberStore;
import unnamed.LoginNavigator;
import unnamed.UserManager;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

/**
 * 
 * 基本webview 业务功能实现类
 *
 */
public class HxURLIntent {
	
	private static final String TAG = "HxURLIntent";
	/**
	 * Query fragment that isEnableDrawWholeDocument looks for anywhere in the URL.
	 */
	private static final String JUDGE_ENABLEDRAWWHOLE = "gphonepredraw=true";
	
	/**
	 * Marks the note page: when a component-jump URL contains it, the private urlLoading loads
	 * that URL's own url item directly instead of calling jumptoPage.
	 */
	private static final String WEBVIEW_ACTION_BIJI = "webid=2620^biji=1";
	private static final String STRING_JAVASCRIPT = "javascript:";
	private static final String STRING_CALLBACK = "callback=";
	/**
	 * Default open/close flag; handleWebJSCallback and handleWebOpenOrClose start from it and
	 * replace it only when a different value is found.
	 */
	private static final String STRING_CLOSE= "close";
	/**
	 * Matches a bare or dotted identifier such as app.cb_1 and rejects text with brackets, quotes,
	 * spaces or a leading digit. Every callback name is checked against it before being spliced
	 * into a javascript: URL, so a URL can only name a function to call, never supply code.
	 */
	private static final Pattern JS_FUNCTION_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	
	// 通行证账号切换
	public static final String WEBVIEW_ACTION_CHANGE_USER = "changeUser";
	
	//通行证刷新
	private static final String WEBVIEW_ACTION_REFRESH_PASSPORT = "refresh_passport";
	
	//软件分享
	private static final String WEBVIEW_ACTION_SOFT_SHARE = "softshare";

	public static final int NUM_7 = 7;
	public static final int SCHEME_LENGTH_MAIL = 7;
	public static final int SCHEME_LENGTH_PHONE = 6;

	//动态组件套壳页面使用的常量
	private static final String WEBVIEW_ACTION_JUMP_PACKAGENAME = "packageName";
	/**
	 * Keys that jumpApplication reads from caret-separated items; each value begins one character
	 * after its key, which skips the separator.
	 */
	private static final String WEBVIEW_ACTION_JUMP_CLASSNAME = "className";
	private static final String WEBVIEW_ACTION_JUMP_TITLE = "title";
	private static final String WEBVIEW_ACTION_JUMP_URL = "url";
	/**
	 * Filled once by the static initializer and appended by generateGphoneUrl_old as the appver,
	 * for and qsid parameters.
	 */
	public static String appVer;
	public static String idStrFor;
	public static String idStrQSID;

	/**
	 * Runs once when the class is loaded, so a later change to the for or qsid config values is
	 * not seen by these fields or by generateGphoneUrl_old.
	 */
	static
	{
		HangqingConfigManager haxin = MiddlewareProxy.getHangqingConfigManager();
		appVer = new StringBuffer().append("G037.08.431.1.32").toString();
		
		 idStrFor    = haxin.getValue("for");  
		 idStrQSID= haxin.getValue("qsid");
	}
	
	/**
	 * Last JS callback name parsed by handleWebClientCount, handleWebJSCallback or
	 * handleWebChanelJSCallback. Each of them overwrites it; it is public and is also returned by
	 * getMethodName.
	 */
	public String methodName;
	
	//客户端次数
	private boolean isSupportClientCount = false;
	//是否支持支付宝
	private boolean isSupportAliPay = false;
	//aplipay call back method name
	private String apilayMethodName;
	//支付宝支付
	private MessageDispatcher paySupport = MessageDispatcher.getInstance();

	
	/**
	 * 判断传入值是否goback
	 * 
	 * @param url
	 * @return
	 */
	public boolean isGoBackAction(String url) {
		// Plain substring test, so the marker matches anywhere in the URL, including inside
		// another parameter's value; the other is...Action tests below follow the same rule.
		if (url != null && url.contains("client.html?action=goback")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否为webview 组件跳转 
	 * @param url
	 * @return
	 */
	public static boolean isComponentJumpAction(String url){
		// Needs both client.html and webid, in any order or position; for example
		// .../client.html?webid=1 matches.
		if(url != null && url.contains("client.html") && url.indexOf("webid")>=0){
			return true;
		}
		return false;
	}
	
	/**
	 * 添加自选股 webview跳转
	 * 
	 * @param url
	 * @return
	 */
	public boolean isAddSelfCodeAction(String url) {
		if (url != null && url.contains("client.html?action=addselfstock")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取自选股列表 
	 * @param url
	 * @return
	 */
	public boolean isGetSelfCodeAction(String url) {
		if (url != null && url.contains("client.html?action=getselfstock")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 云协议功能action
	 * @param url
	 * @return
	 */
	public boolean isTellClientAction(String url) {
		if (url != null && url.contains("client.html?action=tellclient")) {
			return true;
		}
		return false;
	}

	/**
	 * 支付宝支持
	 * @param url
	 * @return
	 */
	public boolean isAlipaySupportAction(String url) {
		if (url != null && url.contains("client.html?action=getIsSDK")) {
			return true;
		}
		return false;
	}

	/**
	 * 支付宝支付
	 * @param url
	 * @return
	 */
	public boolean isAlipayAction(String url) {
		// True either for the op=SDKALIX marker or when the pay dispatcher recognises the URL as
		// an alipay client URL.
		if ((url != null && url.indexOf("op=SDKALIX") >= 0) || paySupport.isAlipayClientUrl(url)) {
			return true;
		}
		return false;
	}

	/**
	 * 银联支付
	 * @param url
	 * @return
	 */
	public boolean isUnionPayAction(String url) {
		if (url != null && url.indexOf("op=SDKUNION") >= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * webview 短信注册功能
	 * @param url
	 * @return
	 */
	public boolean isSmsRegisterAction(String url){
		if (url != null && url.indexOf("client.html?action=sms") >= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否为action 
	 * @param url
	 * @return
	 */
	public boolean isAction(String url){
		// Broader than the specific action tests above: any client.html?action= URL matches.
		if (url != null && url.contains("client.html?action=")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 支持客户端webview 判断  包括组件跳转 社区跳转等 
	 * @param url
	 * @return
	 */
	public boolean isClientAction(String url){
		// Broadest client test. In the private urlLoading chain it is checked after the specific
		// actions, so it only catches client pages that nothing earlier claimed.
		if(url != null && url.contains("client.html")){
			return true;
		}
		return false;
	}
	
	/**
	 * 业务协议
	 * @param url 包含eqhexin 为业务协议
	 * @return
	 */
	public boolean isHexinProtocolAction(String url){
		if(url != null && url.indexOf("eqhexin")>=0){
			return true;
		}
		return false;
	}
	
	/**
	 * js通讯 js回调
	 * @param url
	 * @return
	 */
	public boolean isHexinJSCallbackAction(String url){
		if(url != null && url.indexOf("action=tellStatus")>=0){
			return true;
		}
		return false;
	}
	
	/**
	 * 客户端 控制webview 模块的开关 
	 * @param url
	 * @return
	 */
	public boolean isHexinOpenOrCloseAction(String url){
		if(url != null && url.indexOf("action=notifyOpenOrClose")>=0){
			return true;
		}
		return false;
	
	}
	
	/**
	 * 渠道功能页面
	 * @param url
	 * @return
	 */
	public boolean isHexinChanelFunctionAction(String url){
		if(url != null && url.indexOf("action=callbackFunction^function=getChanel")>=0){
			return true;
		}
		return false;
	}
	
	/**
	 *  拨打电话
	 * @param url
	 * @return
	 */
	public boolean isTelAction(String url) {
		if (url != null && url.indexOf("tel://") >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 发送邮件
	 * @param url
	 * @return
	 */
	public boolean isMailAction(String url) {
		if (url != null && url.indexOf("mailto:") >= 0) {
			return true;
		}
		return false;
	}

	
	/**
	 * 组件跳转其它应用 
	 * @param url
	 * @return
	 */
	public static boolean isJumpAppAction(String url){
		// Accepts both the Client.html and client.html spellings; apart from that first letter the
		// test is case-sensitive.
		if(url != null && (url.contains("Client.html?action=JumpApplication") 
				|| url.contains("client.html?action=JumpApplication"))){
			return true;
		}
		return false;
	}

	/**
	 * 组件跳转到SDK 
	 * @param url
	 * @return
	 */
	public static boolean isJumpSDKAction(String url){
		if(url != null && (url.contains("Client.html?action=JumpSDK") 
				|| url.contains("client.html?action=JumpSDK"))){
			return true;
		}
		return false;
	}
	
	/**组件跳转浏览器
	 * @param url
	 * @return
	 */
	public static boolean isJumpExplorerAction(String url){
		if(url != null && (url.contains("Client.html?action=JumpExplorer") 
				|| url.contains("client.html?action=JumpExplorer"))){
			return true;
		}
		return false;
	}
	
	/**
	 * webview页面跳转
	 * @param url
	 * @return
	 */
	public static boolean isJumpWebAction(String url){
		if (url != null
				&& (url.contains("Client.html?action=ymtz")
						|| url.contains("client.html?action=ymtz"))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 组件插件中心
	 * @param url
	 * @return
	 */
	public static boolean isJumpPluginAction(String url){
		if(url != null && (url.contains("Client.html?action=JumpPlugin") 
				|| url.contains("client.html?action=JumpPlugin"))){
			return true;
		}
		return false;
	}
	
	/**
	 * 理财页面的请求
	 * @param url
	 */
	public static boolean isJumpFinancialAction(String url){
		// Unlike the tests above, uses TextUtils.isEmpty, so an empty string is rejected before
		// the substring test.
		if(!TextUtils.isEmpty(url) && url.contains("client.html?action=gofinancial")){
			return true;
		}
		return false;
	}
	
	/**
	 * hexin统一的action
	 * @param url 
	 * @return
	 */
	public static boolean isHexinAction(String url){
		// Each url != null && term groups on its own because && binds tighter than ||, so the
		// whole condition is an OR of independent checks. The tjid lookup is evaluated whenever
		// every earlier term is false.
		if(url != null && url.indexOf("tel://")>=0 
				|| url != null && url.indexOf("mailto:")>=0 
				||url != null && url.indexOf("eqhexin")>=0 
				||isJumpAppAction(url)
				|| isJumpPluginAction(url)
				||IFundUtil.isIjijinUrlAction(StatisticsUtil.getParamValue(url, "tjid"))
				//增加地址匹配
				|| url != null && url.indexOf("op=SDKUNION")>=0
				|| url != null && url.contains("op=SDKWXPAY")
				|| url != null && url.indexOf("action=notifyOpenOrClose")>=0
				|| url != null && url.contains("client.html")
				|| url != null && url.indexOf("action=callbackFunction^function=getChanel")>=0
				|| url != null && (url.startsWith("alipays:")||url.startsWith("alipay"))
				|| (url != null && url.contains("weixin://"))){
			return true;
		}
		return false;
	}
	
	/**
	 * 客户点击统计
	 * @param url
	 * @return 0 非统计功能  1 客户端统计  2.ad 组件统计
	 */
	public int isAnalysisClientCountAction(String url){
		
		// Delegates the classification: 0 means not a count URL, 1 a client count handled by
		// handleWebClientCount, and 2 an ad count that the callers accept without further action.
		if(url != null){
			return AdStatReporter.getCountType(url);
		}
		return 0;
	}
	
	/**
	 * 判断软件硬件加速
	 * @param url
	 * @return
	 */
	public static boolean isHardwareAccelerated (String url) {
		if (url != null && url.contains("hardwareAccelerated=true")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否开启绘制整个页面
	 * @return
	 */
	public static boolean isEnableDrawWholeDocument(String url) {
		if (url != null && url.contains(JUDGE_ENABLEDRAWWHOLE)) {
			return true;
		}
		return false;
	}
	/**
	 * 加载资源url
	 * @param view   WebView
	 * @param context   Context
	 * @param url    String
	 * @param handler   HexinEventHandler    
	 * @return 是否已处理
	 */
	public boolean loadResource(WebView view, Context context, String url, HexinEventHandler handler) {

		// Starts true, so every matched branch reports the URL as handled; only the final
		// fall-through branch and a caught exception turn it false.
		boolean result = true;
		// Both url and context are required. view is not checked: if it is null, a goBack call
		// throws and the catch below returns false.
		if (url != null && context != null) {

			try {
				if (isTelAction(url)) {
					startPhoneCallActivity(context, url);
				}
				// 业务协议请求 业务处理
				else if (isHexinProtocolAction(url)) {
					handleHexinProtocal(url, context, handler);
				}
				// 打开webview其它HTML
				else if (isComponentJumpAction(url)) {
					jumptoPage(context, url, null);
				}
				// 当前url返回 关闭当前页面
				else if (isGoBackAction(url)) {
					view.goBack();
				}
				// 当前webview 添加自选股功能
				else if (isAddSelfCodeAction(url)) {
					addSelfStock(url);
				}
				// 获取自选股列表
				else if (isGetSelfCodeAction(url)) {
					sendSelfstock(view, url);
				}
				// 获取支付宝支付支持情况
				else if(isAlipaySupportAction(url)){
					aliPaySupport(context, url);
				}
				//云协议
				else if(isTellClientAction(url)){
					handleCloudProtocal(url);
				}
				else {
					// For count type 2 the URL is reported as handled and nothing else is done.
					int countType = isAnalysisClientCountAction(url);
					//客户端统计
					if(countType == 1){
						handleWebClientCount(url);	
					}
					else if(countType == 2){
						//ad国内组件统计
					}
					//js通讯--js回调js
					else if(isHexinJSCallbackAction(url)){
						handleWebJSCallback(view, url);
					}
					//打开或者关闭组件页面
					else if(isHexinOpenOrCloseAction(url)){
						handleWebOpenOrClose(url);
					}
					//渠道功能页面
					else if(isHexinChanelFunctionAction(url)){
						handleWebChanelJSCallback(view,url);
					}
					else {
						result = false;
					}
				}
			} catch (Exception e) {
				// Any handler failure is logged and the URL is reported as unhandled (false).
				Logger2.exception(e);
				result = false;
			}

		} else {
			Logger2.error(TAG, "HxURLIntent_onLoadResourceInBrower: " + "view="
					+ view + ", url=" + url);

			return false;
		}
		return result;
	}

	/**
	 * 加载自定义类型url
	 * 如果需要强行向url中加入统一参数，请使用
	 * urlLoading(WebView view, String url, ShareCallback sc, HexinEventHandler handler, Activity a, Handler paymentHandler, boolean isGenerateGphoneUrl, String keyword)
	 *     
	 * @param view   WebView
	 * @param url       String
	 * @param sc         ShareCallback
	 * @param handler   HexinEventHandler
	 * @param a          Activity
	 * @param paymentHandler   Handler  银联内嵌所用handler
	 * @param isGenerateGphoneUrl  boolean 是否要添加gphone统计信息
	 * @return
	 */
	public boolean urlLoading(WebView view, String url, ShareManager2.ShareCallback sc, HexinEventHandler handler, Activity a, Handler paymentHandler, boolean isGenerateGphoneUrl) {

		boolean result = true;
		
		if (url != null && a != null) {
			
			// Native handlers run first with no keyword. A true return means the URL was consumed
			// and nothing is loaded into the view.
			if(urlLoading(view, url, sc, handler, a, paymentHandler, null)){
				return result;
			}

			// Only reached for URLs the native chain returned false for: plain http(s) pages at
			// the end of the chain, and alipay client URLs that handleAlipayAction handled.
			String sendUrl = url;
			if (isGenerateGphoneUrl) {// 需要添加gphone等统计信息
				sendUrl = generateGphoneUrl(url);
			}
			
			// On a Browser whose isChrome63Version is true, an unchanged URL is handed back to the
			// WebView (false) rather than reloaded by hand; only a URL that gained parameters is
			// loaded here.
			if(view instanceof Browser && ((Browser)view).isChrome63Version()){
				if(TextUtils.equals(sendUrl, url)){
					return false;
				}
			}
			
			// URLs the Browser lists as not to be overridden are also handed back to the WebView.
			if (view instanceof Browser) {
				if (((Browser) view).containsShouldNotOverrideUrl(url)) {
					return false;
				}
			}
			
			// Loads the possibly rewritten URL into the view. The result is false when view is
			// null, which is how urlLoadingInAds learns it must open the URL another way.
			result = loadCustomerUrl(view, sendUrl);
		} else {
			
			Logger2.error(TAG, "HxURLIntent_shouldOverrideUrlLoading: " + "view="
					+ view + ", url=" + url);
			result = false;
		}
		return result;
	}

	
	/**
	 * Same flow as the overload above, but passes keyword through to jumptoPage and skips the
	 * isChrome63Version and containsShouldNotOverrideUrl checks. Every URL the native chain
	 * declines is therefore loaded with loadCustomerUrl.
	 */
	public boolean urlLoading(WebView view, String url, ShareManager2.ShareCallback sc, HexinEventHandler handler, Activity a, Handler paymentHandler, boolean isGenerateGphoneUrl, String keyword) {
		boolean result = true;
		
		if (url != null && a != null) {
			
			if(!urlLoading(view, url, sc, handler, a, paymentHandler, keyword)){
				String sendUrl = url;
				if (isGenerateGphoneUrl) {// 需要添加gphone等统计信息
					sendUrl = generateGphoneUrl(url);
				}
				result = loadCustomerUrl(view, sendUrl);
			}
		} else {
			
			Logger2.error(TAG, "HxURLIntent_shouldOverrideUrlLoading: " + "view="
					+ view + ", url=" + url);
			result = false;
		}
		return result;
	}
	
	/**
	 * 
	 * @param view  WebView
	 * @param url    String
	 * @param sc    ShareCallback
	 * @param handler  HexinEventHandler
	 * @param a    Activity
	 * @param paymentHandler  Handler 银联内嵌所用handler
	 * @return
	 */
	private boolean urlLoading(WebView view, String url, ShareManager2.ShareCallback sc, HexinEventHandler handler, Activity a, Handler paymentHandler, String keyWord) {

		// Stays true unless a branch below sets it false; only plain http(s) URLs at the end of
		// the chain and alipay client URLs handled by handleAlipayAction return false.
		boolean result = true;

		// Every URL is logged before classification, whichever branch later claims it.
		JsLogger.getInstance().log(url, 0);

		// The chain is ordered: tel and mailto come first, then the eqhexin protocol, SMS, goback,
		// self-stock, app jump and plugin jump. A URL goes only to the first test it passes.
		if (isTelAction(url)) { // 拨打电话相关逻辑
			startPhoneCallActivity(a, url);
		} else if (isMailAction(url)) { // 发送邮件相关逻辑
			startMailActivity(a, url);
		} else if (isHexinProtocolAction(url)) { // 业务协议请求 业务处理
			handleHexinProtocal(url, a, handler);
		} else if (isSmsRegisterAction(url)) { // webview 短信注册功能
			handSmsRegisterAction(view, url);
		} else if (isGoBackAction(url)) { // 当前url返回 关闭当前页面
			// view can be null here, because urlLoadingInAds passes null, so it is checked before
			// goBack.
			if (view != null)
				view.goBack();
		} else if (isAddSelfCodeAction(url)) { // 当前webview 添加自选股功能
			addSelfStock(url);
		} else if (isGetSelfCodeAction(url)) { // 获取自选股列表
			sendSelfstock(view, url);
		} else if (isJumpAppAction(url)){ //组件跳转其它应用
			jumpApplication(a,url);
		} else if (isJumpPluginAction(url)){ //插件中心相关业务逻辑
			jumpPlugin(a,url);
		} else {
			// A tjid parameter naming an ijijin action takes precedence over the cloud, count,
			// component and payment tests below.
			String tjid = StatisticsUtil.getParamValue(url, "tjid");
			if(IFundUtil.isIjijinUrlAction(tjid)){ //手机基金相关业务逻辑
				IFundUtil.gotoIjijinWithAction(a, tjid,StatisticsUtil.getIjijinPageFrom(a, url),StatisticsUtil.getIjijinExtra(url));
			}
			else if(isTellClientAction(url)){  //云协议业务逻辑
				handleCloudProtocal(url);
			} else {
				int countType = isAnalysisClientCountAction(url);
				if (countType == 1) { // 客户端统计
					handleWebClientCount(url);
				} else if (countType == 2) { // ad国内组件统计
					// do nothing
				} else if (isComponentJumpAction(url)){ //跳转插页页面  webview 
					//笔记页面直接加载其中的url
					if(url.contains(WEBVIEW_ACTION_BIJI)){
						String urlValue = getValueInURL(url, "^", "url");
						if(urlValue != null){
							return loadCustomerUrl(view, urlValue);
						}
					}
					jumptoPage(a, url,keyWord);
				} else if(isAlipayAction(url)){	//支付宝支付逻辑
					// Payment URLs are recorded with the session before the pay flow starts.
					SessionManager.getInstance().recordPayUrl(url);
					result = handleAlipayAction(a, url, sc, paymentHandler);
				} else if(isUnionPayAction(url)){ //银联支付
					// Union and WeChat pay start only while the activity is alive. With a
					// finishing activity the URL still counts as handled, but nothing is started.
					if(a != null && !a.isFinishing()){
						SessionManager.getInstance().recordPayUrl(url);
						paySupport.startUnionPay(url, a, paymentHandler, sc);
					}
				}else if (isWeixinPayAction(url)) { //微信支付
					if (a != null && !a.isFinishing()) {
						SessionManager.getInstance().recordPayUrl(url);
						paySupport.startWeixinPay(url, a, sc); 
					}
				}
				//客户端通讯  渠道
				else if(isHexinOpenOrCloseAction(url)){  //新版本组件客户端开关 需要关闭组件
					handleWebOpenOrClose(url);
				}
				else if(isClientAction(url)){  //客户端通讯模块 客户端相关的h5 页面
					// Any other client.html page opens through jumptoPage, together with the
					// keyword.
					jumptoPage(a, url, keyWord);
				}
				//渠道业务逻辑
				else if(isHexinChanelFunctionAction(url)){
					handleWebChanelJSCallback(view,url);
				}
				// 未被外部scheme处理的url
				else if (view == null || url == null
						|| (view.isShown() || isHttpHeader(url)) && !handleUrlSchemeForResult(view.getContext(), url)) {
					// Reached when there is no view, or when the view is shown or the URL is
					// http(s) and no external app took the scheme. For http(s),
					// handleUrlSchemeForResult returns false at once, so those URLs always get
					// here; a non-http scheme that an app did open skips this block and stays
					// handled.
					if (isBindMobilePageUrl(url)){
						
						handleBindMobilePage(url, a);
						
					} //添加对支付宝URL处理
					else if(isJumpToAliPayAction(url)){
						jumpToAliPay(a, url);
					}
					//添加对微信支付的支持
					else if(isJumpToMicroMsgPayAction(url)){
						jumpToMicroMsgPay(a, url);
					}
					else if (isHttpHeader(url)){
						// Plain http(s) pages return false so the caller loads them itself. Other
						// unmatched schemes keep the true result.
						result = false;
					} 
				}
			}
		}
		return result;
	}
	
	/**
	 * 是否是支付宝支付跳转的URL
	 * @param url
	 * @return
	 */
	private boolean isJumpToAliPayAction(String url){
		// Matched by scheme prefix, so both alipays: and alipay URLs are opened as an ACTION_VIEW
		// intent.
		return url != null && (url.startsWith("alipays:")||url.startsWith("alipay"));
	}
	
	/**
	 * 跳转到支付宝
	 * @param context
	 * @param url
	 */
	private void jumpToAliPay(Context context, String url){
		if(context == null){
			return;
		}
		try {
			// Any failure, such as no installed app for the scheme, shows a not-installed warning
			// instead of propagating.
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
		} catch (Exception e) {
			showWarningDialog(context, context.getString(R.string.not_installed_alipay));
		}
	}
	/**
	 * 是否是微信支付或在微信中分享的url
	 * @param url
	 * @return
	 */
	private boolean isJumpToMicroMsgPayAction(String url){
		return url != null && url.contains("weixin://");
	}
	
	private void jumpToMicroMsgPay(Context context, String url){
		if(context == null || TextUtils.isEmpty(url))
			return;
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
		} catch (Exception e) {
			showWarningDialog(context, context.getString(R.string.not_installed_micro_msg));
		}	
	}
	
	/**
	 * Returns silently for a null context, an empty message or a finishing activity, so no dialog
	 * is built on a window that is going away.
	 */
	private void showWarningDialog(Context context, String dialogMsg) {
		if(context == null || TextUtils.isEmpty(dialogMsg))
			return;
		if(context instanceof Activity && ((Activity)context).isFinishing()){
			return;
		}
		new AlertDialog.Builder(context).setMessage(dialogMsg).setPositiveButton(R.string.ok_str,null).show();
	}

	/**
	 * @param url
	 * @return
	 */
	private boolean isWeixinPayAction(String url) {
		return (url != null && url.contains("op=SDKWXPAY"));
	}

	/**
	 * 绑定手机号url逻辑
	 * @param url
	 * @param activity
	 */
	private void handleBindMobilePage(String url, Activity activity) {
		// Opens the bind-mobile screen. The URL is only checked for being non-empty; its
		// parameters are not passed on.
		if (url != null && !"".equals(url) && activity != null) {
			LoginNavigator.instance.gotoBindMobile(activity);
		}
	}

	/**
	 * 是否是绑定手机号的界面
	 * @param url
	 * @return
	 */
	private boolean isBindMobilePageUrl(String url) {
		return (url != null && !"".equals(url) && url.contains("mobile/newbindPhone.php"));
	}

	public boolean isHttpHeader(String url) {
		// Prefix test on http, so https URLs, and any scheme that begins with http, also match.
		return (url != null && (url.startsWith("http") || url.startsWith("https")));
	}

	/**
	 * Tries to hand a non-http URL to another app. The URL is parsed as an intent: URI, must
	 * resolve to an activity and must pass NetworkUtils2.canStartIntent; true is returned only
	 * after startActivity succeeds. Parse errors, no resolver and launch failures all give false,
	 * so the caller treats the URL as not taken.
	 */
	private boolean handleUrlSchemeForResult(Context context, String url) {
		if (context != null && url != null && !url.startsWith("http") && !url.startsWith("https")) {
			Intent intent;
			try {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException ex) {
				return false;
			}
			if (context.getPackageManager().resolveActivity(intent, 0) != null) {
				try {
					if (NetworkUtils2.canStartIntent(intent, context)) {
						context.startActivity(intent);
						return true;
					}
				} catch (ActivityNotFoundException e) {

				}catch (Exception e){

				}
				return false;
			} 
			return false;
		}
		return false;
	}

	/**
	 * 用于处理广告的url
	 * 
	 * @param url
	 * @param sc
	 * @param handler
	 * @param a
	 * @param paymentHandler
	 */
	public void urlLoadingInAds(String url, ShareManager2.ShareCallback sc, HexinEventHandler handler, Activity a, Handler paymentHandler, boolean isGenerateGphoneUrl) {
		// With a null view, loadCustomerUrl returns false for any URL the native chain declined.
		// Such URLs, for example an ordinary http ad link, are sent as a goto action carrying the
		// URL in an EQGotoParam, so another page opens them.
		if(!urlLoading(null, url, sc, handler, a, paymentHandler, isGenerateGphoneUrl)){
			Action2 requestStruct = new ActionRequest(1, 2710);
			EQGotoParam gp = new EQGotoParam(0, url);
			requestStruct.setParam(gp);
			MiddlewareProxy.executorAction(requestStruct);
		}
	}
	
	/**
	 * 查找指定key对应的值
	 * 
	 * @param key    String
	 * @param source String
	 * @return String
	 */
	private String findKeyValue(String key, String source) {
		String result = StringUtils2.getValue(key, source);
		return result;
	}

	/**
	 * 
	 * 发送action跳转通话界面（"ACTION_DIAL", tel:电话号码）
	 * 
	 * @param context Context
	 * @param url     String 拨打电话url
	 */
	public void startPhoneCallActivity(Context context, String url) {
		if (context != null && url != null && url.length() > 6) {
			String phoneNumber = url.substring(6).trim();
			if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
				try {
					Uri myUri = Uri.parse("tel:" + phoneNumber);
					Intent intent = new Intent(Intent.ACTION_DIAL, myUri);
					// Launches only when some app handles ACTION_DIAL; otherwise nothing happens.
					if (intent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(intent);
					} 
				} catch (Exception e) {
					Logger2.exception(e);
				}
			}
		}
	}


	/**
	 * 邮件发送  
	 * @param context  Context
	 * @param url    String 邮件发送url
	 */
	public void startMailActivity(Context context, String url) {
		// Cuts the first seven characters, the length of mailto:, so mailto:name gives name, which
		// Uri.fromParts rebuilds as a mailto URI with an empty subject and body.
		if (context != null && url != null && url.length() > 7) {
			try {
				String mailAddress = url.substring(7).trim();
				//调用系统自带邮件 客户软件
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					    "mailto", mailAddress, null));
				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, "");
				context.startActivity(intent);
			} catch (Exception e) {
				Logger2.exception(e);
			}
		}
	}

	/**
	 * 客户端次数
	 * @param url
	 */
	private void handleWebClientCount(String url) {
		// Flags that the page asked for client counting. The callback name is the text after the
		// last callback= and is read later through getMethodName.
		isSupportClientCount = true;
		String [] result = StringUtils2.split(url, STRING_CALLBACK);
		if(result != null){
			methodName = result[result.length - 1];
		}
	}
	

	/**
	 * 支持h5 页面js回调
	 * 
	 * @param view     WebView
	 * @param url   String
	 */
	private void handleWebJSCallback(WebView view, String url) {
		if (view != null) {
			String[] result = StringUtils2.split(url, STRING_CALLBACK);
			if (result != null) {
				methodName = result[result.length - 1];
			}
			// Tells the page whether the cfxf feature is closed: it receives close when
			// CfxfFeatureUtil.isCfxfClosed() is true and open otherwise.
			String flag = STRING_CLOSE;
			if (!CfxfFeatureUtil.isCfxfClosed()) {
				flag = "open";
			}
			// If the split gave null, methodName still holds an earlier name, and the identifier
			// check decides whether anything is called. For example, callback=onStatus produces
			// javascript:onStatus('cfxf','open').
			if (isJsFunctionName(methodName)) {
				String js = STRING_JAVASCRIPT + methodName + "('cfxf','" + flag + "')";
				view.loadUrl(js);
			}
		}
	}

	private static boolean isJsFunctionName(String name) {
		return name != null && JS_FUNCTION_NAME.matcher(name).matches();
	}
	/**
	 * 渠道功能页面 回调函数
	 * @param view
	 * @param url
	 */

	private void handleWebChanelJSCallback(WebView view, String url) {
		if (view != null) {
			String callBackNameTmp = null;
			String[] tmp = StringUtils2.split(url, STRING_CALLBACK);
			if (tmp != null && tmp.length > 0) {
				callBackNameTmp = tmp[tmp.length - 1];
				// Cuts anything after the name, so callback=cb&t=1 yields cb.
				if(callBackNameTmp!=null&&callBackNameTmp.contains("&")){
					callBackNameTmp = callBackNameTmp.split("&")[0];
				}
				methodName = callBackNameTmp;
			}
			String channelId = "";
			// The channel id is read only when a UI manager exists; otherwise the callback
			// receives an empty string.
			if(MiddlewareProxy.getUiManager() != null){
				HangqingConfigManager manager = MiddlewareProxy.getHangqingConfigManager();
				channelId = manager.getValue("channelid");
			}
			if (isJsFunctionName(methodName)) {
				String js = STRING_JAVASCRIPT  + methodName + "('" + channelId + "')";
				view.loadUrl(js);
			}
		}
	}

	private void handleWebOpenOrClose(String url) {
		// Takes the text after the last select= as the flag, falling back to close when there is
		// no select= part. The flag is only logged.
		String[] result = StringUtils2.split(url, "select=");
		String flag = STRING_CLOSE;
		if (result != null) {
			if (result.length > 1) {
				flag = result[result.length - 1];
			}
		}
		Logger2.info(TAG, "HxURLIntent_handleWebOpenOrClose(): flag = " + flag);
	}


	/**
	 * 支付宝支付的支持处理
	 * @param context
	 * @param url
	 */
	private void aliPaySupport(Context context, String url) {
		// Records support and the callback name only when the pay dispatcher reports alipay
		// support; otherwise both fields keep their previous values.
		if(paySupport.isAlipaySupported(context)){
			isSupportAliPay = true;
			
			String [] result = StringUtils2.split(url, STRING_CALLBACK);
			if(result != null){
				apilayMethodName = result[result.length - 1];
			}
			
		}
	}
	
	/**
	 * 跳转到的目标 页面 包含组件promopage 组件 外部 页面 以及
	 * @param context Context
	 * @param url   String
	 * @return
	 */
	private boolean jumptoPage(Context context, String url, String keyWord) {
		// When UrlUtils.jumpPage reports a jump and the current screen is not the Hexin activity,
		// that screen is finished with a fade so the new page replaces it. The method returns true
		// whether or not a jump happened, so callers always treat the URL as handled.
		if (UrlUtils.jumpPage(url, keyWord, (Activity) context) && !(context instanceof Hexin)) {
			((Activity) context).finish();
			((Activity) context).overridePendingTransition(com.horcrux.svg.R.anim.fade_in, com.horcrux.svg.R.anim.fade_out);
		}
		return true;
	}

	/**
	 * 云协议 业务逻辑处理
	 * 根据指标参数处理提示
	 * @param url String
	 */
	private void handleCloudProtocal(String url) {

		// Tips are shown only to logged-out users. The first matching param wins, mapping wr, kdj,
		// rsi and macd to tips 1 to 4.
		if (!UserManager.instance.isLoggedIn()) {
			if (url.contains("param=wr")) {
				PhoneNumberStore.instance.showIndicatorTip(1);
			} else if (url.contains("param=kdj")) {
				PhoneNumberStore.instance.showIndicatorTip(2);
			} else if (url.contains("param=rsi")) {
				PhoneNumberStore.instance.showIndicatorTip(3);
			} else if (url.contains("param=macd")) {
				PhoneNumberStore.instance.showIndicatorTip(4);
			}
		}
	}

	/**
	 * 添加自选股 wenview调用逻辑
	 * @param url String
	 */
	private void addSelfStock(String url) {

		String stockcode = null;
		String stockname = null;
		String marketid = null;

		// Parsing starts at action=, and each caret-separated item is read by its key; for example
		// action=addselfstock^stockcode=000001^marketid=1 gives code 000001 and market 1. A later
		// item with the same key overwrites an earlier one.
		String temp = url.substring(url.indexOf("action="));
		String[] codes = StringUtils2.split(temp, "^");
		for (String code : codes) {
			// 自选股代码添加逻辑
			if (code != null && code.startsWith("stockcode")) {
				stockcode = findKeyValue("stockcode", code);
			} else if (code != null && code.startsWith("stockname")) {
				stockname = findKeyValue("stockname", code);
			} else if (code != null && code.startsWith("marketid")) {
				marketid = findKeyValue("marketid", code);
			}
		}
		// A stock is added only with a non-empty code and a market id that HexinUtils accepts; a
		// missing name becomes an empty string.
		if (!TextUtils.isEmpty(stockcode) && HexinUtils.isMarketIdAvailable(marketid)) {
			if (stockname == null) {
				stockname = "";
			}
			EQBasicStockInfo info = new EQBasicStockInfo(stockname, stockcode, marketid);
			MiddlewareProxy.addSelfcode(2205, -1, info);

		}
	}

	/**
	 * 发送自选股列表 wenview逻辑
	 * 
	 * @param view       	 WebView
	 * @param url         	 String
	 */
	private void sendSelfstock(WebView view, String url) {
		if (view != null) {
			String callBack = "";
			// Uses the same action= and caret parsing as addSelfStock; the last callback item
			// wins, and the name stays empty if there is none.
			String action = url.substring(url.indexOf("action="));
			String[] codes = StringUtils2.split(action, "^");
			for (String code : codes) {
				if (code.startsWith("callback")) {
					callBack = findKeyValue("callback", code);
				}
			}

			String[][] zixuanResult = MiddlewareProxy.getSelfCodeList();

			String data = "";

			// 回调用function
			String callBackName = callBack;

			// Nothing is sent when the callback name is not an identifier.
			if (isJsFunctionName(callBackName)) {
				if (zixuanResult != null && zixuanResult.length > 0) {
					StringBuffer cbSB = new StringBuffer();
					// Only the first row of the self-code table is sent, joined by commas with the
					// trailing comma cut, so codes A and B become 'A,B'. A null or empty table
					// sends an empty string.
					for (String code : zixuanResult[0]) {
						cbSB.append(code).append(',');
					}
					data = cbSB.toString().substring(0, cbSB.length() - 1);
				}

				String js = STRING_JAVASCRIPT + callBackName + "('" + data + "')";
				view.loadUrl(js);
			}
		}
	}

	/**
	 * 本地支付宝支持判断回调 调用
	 * 
	 * @param context  Context
	 * @param url  String
	 * @return
	 */
	private boolean handleAlipayAction(Context context, String url, ShareManager2.ShareCallback sc, Handler paymentHandler) {
		boolean result = true;
		// For an alipay client URL, false is returned when handleAlipayClient succeeds, which
		// leads the public urlLoading to load the URL into the view. Other alipay URLs start the
		// pay flow only when a payment handler is given, and stay handled either way.
		if (paySupport.isAlipayClientUrl(url)) {
			if (paySupport.handleAlipayClient(context)) {
				result = false;
			}
		} else {
			if(paymentHandler != null){
				paySupport.startAlipay(url, context, sc, paymentHandler);
			}
		}
		return result;
	}

	/**
	 *  软件分享
	 *  
	 * @param subject   String 分享标题
	 * @param content  String 分享内容
	 * @param context  Context
	 */
	private void shareSoft(String subject, String content, Context context) {
		// Nothing is shared unless both subject and content are present.
		if (subject != null && content != null) {
			// 调用系统软件分享接口
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, content);
			context.startActivity(intent);
		}
	}

	
	/**
	 * Decodes the URL as UTF-8, takes the first path segment as the event name and the query split
	 * on & as params, then offers them to eventCallBack first. The built-in handleWebEvent runs
	 * only when there is no callback or it returns false. A path of /softshare splits into "" and
	 * softshare, so index 1 holds the name.
	 */
	public void handleHexinProtocal(String url, Context context, HexinEventHandler eventCallBack) {
		String eventName = "";
		String[] params = null;
		try {
			url = URLDecoder.decode(url, "utf-8");
			URL _url = new URL(url);
			String path = _url.getPath();
			String param = _url.getQuery();
			if (path != null && !"".equals(path)) {
				String[] paths = path.split("/");
				if (paths != null) {
					eventName = paths[1];
				}
			}
			if (param != null && !"".equals(param)) {
				params = param.split("&");
			}
			if (eventCallBack == null || !eventCallBack.handleEvent(eventName, params, context)) {
				handleWebEvent(eventName, params, context);
			}
		} catch (MalformedURLException e) {
			// Parse failures and other exceptions are only logged, and the URL is not handled
			// further.
			Logger2.error(TAG, "Browser_handleHexinProtocal:MalformedURLException:" + e);
			Logger2.exception(e);
		} catch (Exception e) {
			Logger2.error(TAG, "Browser_handleHexinProtocal:Exception:" + e);
			Logger2.exception(e);
		}
	}

	/**
	 * Both tests use substring matching and are independent, so one event name can trigger both.
	 */
	private void handleWebEvent(String eventName, String[] params, Context context) {
		// 更新通行证信息
		if (eventName.indexOf(WEBVIEW_ACTION_REFRESH_PASSPORT) >= 0) {
			MiddlewareProxy.refreshPassport();
		}

		// 分享功能实现
		if (eventName.indexOf(WEBVIEW_ACTION_SOFT_SHARE) >= 0 && params != null) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			for (int i = 0; i < params.length; i++) {
				// Only pairs with exactly one = are kept. subject=a=b is dropped, so subject reads
				// as null and shareSoft does nothing.
				String[] temp = params[i].split("=");
				if (temp.length == 2) {
					paramsMap.put(temp[0], temp[1]);
				}
			}
			// 分享的主题
			String subject = paramsMap.get("subject");
			// 分享的内容
			String cotent = paramsMap.get("content");

			shareSoft(subject, cotent, context);

		}

	}

	/**
	 * 处理webview 短信注册action
	 * @param view
	 * @param url
	 */
	private void handSmsRegisterAction(View view, String url) {
		try {
			// Items are split on ^ and read by key prefix; the last item with a given key wins.
			String[] results = StringUtils2.split(url, "^");
			int length = results.length;
			String temp = null;
			String type = null;
			String content = null;
			String receiver = null;
			for (int i = 0; i < length; i++) {
				temp = results[i];
				if (temp.startsWith("receiver")) {
					receiver = findKeyValue("receiver", temp);
				} else if (temp.startsWith("content")) {
					content = findKeyValue("content", temp);
				} else if (temp.startsWith("type")) {
					type = findKeyValue("type", temp);
				}
			}
			String cbasid = null;
			// The carrier type maps to a statistics id. Unknown or missing types leave it null,
			// and the click statistic is sent regardless.
			if (type != null && !"".equals(type)) {
				if ("ChinaMobile".equalsIgnoreCase(type)) {// 如果是移动
					cbasid = "smsregister.yidong";
				} else if ("ChinaTelecom".equalsIgnoreCase(type)) {// 如果是电信
					cbasid = "smsregister.dianxin";
				} else if ("ChinaUnicom".equalsIgnoreCase(type)) {// 如果是联通
					cbasid = "smsregister.liantong";
				}
			}
			// The SMS is sent only when both receiver and content are present and a view supplies
			// a context.
			if (receiver != null && content != null && view != null) {

				HexinUtils.sendMessage(view.getContext(),receiver, content);
			}
			StatisticsUtil.sendClickStat(cbasid, 5700);
		} catch (Exception ex) {
			Logger2.exception(ex);
		}
	}
	
	
    /**
     * 给http://***.quotes.example/***.php类型链接增加相关参数
     * 判断gphone 而非mobile
     * @param url
     * @return
     */
    public String generateGphoneUrl(String url){
        // URLs that are not internal pass through unchanged.
        if(url==null || !NetworkUtils2.isInternalUrl(url)){
            return url; 
        }
 
        String resultUrl=null;
        // The simulation host gets _ssid appended only when HexinUtils.getSSIDInfo returns text.
        // News and posts hosts are returned untouched, and every other internal URL goes through
        // generateGphoneUrl_old.
        if(url.indexOf("sim.quotes.example")>=0){
        	String tempMoniUrl=HexinUtils.getSSIDInfo();
        	if( tempMoniUrl==null || "".equals(tempMoniUrl) ){
        		resultUrl=url;
        	}else{
        		resultUrl = NetworkUtils2.appendParam(url, "_ssid=", tempMoniUrl);
        	}
        }else if(isNewsUrl(url) || url.indexOf("posts.quotes.example")>=0){
			return url;
        }
        else{
        	resultUrl = generateGphoneUrl_old(url);
        }

        return resultUrl;
    }

	/**
	 * When config is_news_test_url equals 1, the spot, stage info and headlines hosts count as
	 * news; otherwise only headlines does.
	 */
	private boolean isNewsUrl(String url) {
		FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
		boolean result = false;
		if (functionManager != null && functionManager.getFunctionConfig("is_news_test_url", 0) == 1) {
			if (url.contains("spot.quotes.example") || url.contains("stage.quotes.example/mobile/info") || url.contains("headlines.quotes.example") ) {
				result = true;
			}
		} else {
			result = url.contains("headlines.quotes.example");
		}
		return result;
	}
    
    /**
     * Rewrites only URLs containing both quotes.example/ and .php. platform=gphone is always
     * appended, while appver, for and qsid are appended only when missing, so a URL that already
     * carries qsid= keeps its own value.
     */
    protected String generateGphoneUrl_old(String url){
        String resultUrl=url;
        if(resultUrl.indexOf("quotes.example/")>=0 && resultUrl.indexOf(".php")>=0){
            resultUrl = NetworkUtils2.appendParam(resultUrl, "platform=", "gphone");
            if(resultUrl.indexOf("appver=")<0) resultUrl = NetworkUtils2.appendParam(resultUrl, "appver=", appVer);
            if(resultUrl.indexOf("for=")<0) resultUrl = NetworkUtils2.appendParam(resultUrl, "for=", idStrFor);
            if(resultUrl.indexOf("qsid=")<0) resultUrl = NetworkUtils2.appendParam(resultUrl, "qsid=", idStrQSID);
        }
        return resultUrl;
    }
	
	/**
	 * 跳转应用 逻辑
	 * @param application
	 * @param url
	 */
	public void jumpApplication(Context application, String url) {
		if (application != null) {
			String packageName = "";
			String className = "";
			String mUrl = "";
			String title = "";
			String paramString = "";
			String decodedUrl = "";
			try {
				// On a decode failure, decodedUrl stays empty.
				decodedUrl = URLDecoder.decode(url, "utf-8");
			} catch (UnsupportedEncodingException e) {
				Logger2.exception(e);
			}
			
			String[] params = StringUtils2.split(decodedUrl, "^");

			for (String item : params) {
				// Each value begins one character after its key, which skips the separator, so
				// packageName=com.a.b gives com.a.b. The length check skips an item that is only
				// the bare key.
				if (item.startsWith(WEBVIEW_ACTION_JUMP_PACKAGENAME  ) && item.length()>WEBVIEW_ACTION_JUMP_PACKAGENAME.length()) {
					packageName = item.substring(WEBVIEW_ACTION_JUMP_PACKAGENAME.length()+1);
				} else if (item.startsWith(WEBVIEW_ACTION_JUMP_CLASSNAME  ) && item.length()>WEBVIEW_ACTION_JUMP_CLASSNAME.length()) {
					className = item.substring(WEBVIEW_ACTION_JUMP_CLASSNAME.length()+1);
				} else if (item.startsWith(WEBVIEW_ACTION_JUMP_URL) && item.length()>WEBVIEW_ACTION_JUMP_URL.length()) {
					mUrl = item.substring(WEBVIEW_ACTION_JUMP_URL.length()+1);
				} else if (item.startsWith(WEBVIEW_ACTION_JUMP_TITLE) && item.length()>WEBVIEW_ACTION_JUMP_TITLE.length()) {
					title = item.substring(WEBVIEW_ACTION_JUMP_TITLE.length()+1);
				} else if (item.startsWith(PARAMSTRING) && item.length()>PARAMSTRING.length()) {
					paramString = item.substring(PARAMSTRING.length()+1);
				}
			}
			// An exit statistic is sent whenever a package is named, before the install check.
			if(!TextUtils.isEmpty(packageName)){  //发出主动退出统计消息
				StatParam statParam = new StatParam(null, null, "exit");
				StatisticsUtil.sendStat(statParam);
			}
			// This package is routed to IFundUtil.gotoIjijin and is never launched directly.
			if ("com.evtanix.android.bank".equals(packageName)) {
				IFundUtil.gotoIjijin(application, StatisticsUtil.getCurrentPageFrom(application), StatisticsUtil.getCurrentExtra());
				return;
			}else if("com.tencent.open.yyb".equals(packageName)
					&& "com.tencent.open.yyb.AppbarActivity".equals(className)){
			    //手Q登陆sdk6019不再支持此API
			    Logger2.error("AM_THIRD_LOGIN", "NOW r6019 QQ SDK IS NOT SUPPORT THIS API");
			}
			
			
			
			// Install state 2 launches the named component, 1 opens the package's launch intent,
			// and any other state starts a download.
			int isAppInstalled = NetworkUtils2.getAppInstallState(packageName, //是否安装应用 
					className, application);
			if (isAppInstalled == 2) { // 应用已安装
				
				// 启动组件跳转
				ComponentName componentName = new ComponentName(packageName, className);
				Intent intent = new Intent();
				// paramstring pairs become string extras before the launch.
				addIntentExtraParam(paramString, intent);
				intent.setComponent(componentName);
				intent.setFlags(262144);
				application.startActivity(intent);

			} else if (isAppInstalled == 1) {    //仅打开应用
				PackageManager manager = application.getPackageManager();

				Intent startIntent = manager
						.getLaunchIntentForPackage(packageName);
				addIntentExtraParam(paramString, startIntent);
				startIntent.setFlags(262144);
				application.startActivity(startIntent);
			} else {
					//先判断手机是否已插入SDCARD
					if (NetworkUtils2.hasSdcard()) {
						//开始下载业务
						if (mUrl != null && mUrl.length() > 1) { // 存在下载地址
							// 下载APK 并直接跳转到下载的界面进行安装
							if (!"".equals(packageName)) {
								// The downloaded file is named after the package, so com.a.b
								// becomes com.a.b.apk.
								update(mUrl, packageName  + ".apk", title,
										"", application);
							} else {
								// With no package, this calls the four-argument update, where
								// title fills the filename slot and an empty string fills the
								// title.
								update(mUrl,  title, "", application);
							}
						} else {
							//下载的地址信息有问题
							ToastUtil2.makeText(application,
									application.getResources().getString(
									R.string.install_application_error),
									2000, 3).show();
						}
					} else {
						showNeedSdcardDialog(application);
					}
			}
		}
	}

	/**
	 * Splits &-separated pairs into string extras: a=1&b gives a as 1 and b as empty. A pair with
	 * more than one = keeps only its key, with an empty value.
	 */
	private void addIntentExtraParam(String paramString, Intent startIntent) {
		if (!TextUtils.isEmpty(paramString)) {
			String[] params = paramString.split("&");
			for (String param : params) {
				String[] temp = param.split("=");
				if (temp.length >= 1) {
					if (temp.length == 2) {
						startIntent.putExtra(temp[0], temp[1]);
					} else {
						startIntent.putExtra(temp[0], "");
					}
				}
			}
		}
	}
	
	private static final String PARAMSTRING = "paramstring"; 


	/**
	 * 调用动态组件
	 * 
	 * @param application
	 * @param url
	 */
	public void jumpPlugin(Context application, String url) {
		// Drops as many leading characters as URL_PREFIX has (twelve) before splitting the rest on
		// ^.
		url = url.substring(URL_PREFIX.length(), url.length());
		String[] params = StringUtils2.split(url, "^");
		String paramString = "";
		RequestParams requestParams = new RequestParams();
		
		for (String item : params) {
			// Keys are found with contains, not a prefix test, and checked in this order, so an
			// item mentioning both packageName and className is read as a package item.
			if (item.contains(PACKAGENAME)) {
				requestParams.setPackageName(findKeyValue(PACKAGENAME, item));
			} else if (item.contains(CLASSNAME)) {
				requestParams.setClassName(findKeyValue(CLASSNAME, item));
			} else if (item.contains(PARAMSTRING)) {
				// Only pairs with exactly one = become plugin params.
				paramString = findKeyValue(PARAMSTRING, item);
				if (paramString != null) {
					String[] p = paramString.split("&");
					for (String x : p) {
						String[] tmp = x.split("=");
						if (tmp.length == 2) {
							requestParams.putParam(tmp[0], tmp[1]);
						}
					}
				}	
			} else if (item.contains(FROM_OBJECT)) {
				requestParams.putParam(FROM_OBJECT, findKeyValue(FROM_OBJECT, item));
			}
		}
		
		// Both package and class must be non-empty; otherwise only an error is logged.
		if (!TextUtils.isEmpty(requestParams.getPackageName()) && !TextUtils.isEmpty(requestParams.getClassName())) {
			StatisticsUtil.saveStatParams(application, requestParams.getParams());
			DLIntent intent = new DLIntent(); // Define intent
			//插件包id
			intent.setPluginPackage(requestParams.getPackageName());  // Set plugin-package name
			//入口类
			intent.setPluginClass(requestParams.getClassName());       // Set plugin-class name
			intent.addFlags(262144);
			//接收统计信息
			stuffExtra(intent, requestParams);
			intent.putExtra("userid", MiddlewareProxy.getUserId());
			//插件初始化
			PluginManager.getInstance().init(intent);
			PluginLauncher.startPlugin(application, intent);
		} else {
			Logger2.error(TAG, "Failed to start plugin for param is error, packagename=" + requestParams.getPackageName()
					+ ", className=" + requestParams.getClassName());
		}
	}


	private static final String CLASSNAME = "className";
	private static final String PACKAGENAME = "packageName";
	private static final String FROM_OBJECT = "from_object";
	private static final String URL_PREFIX = "client.html?";
	
	/**
	 * Copies every request param, statistics included, into the intent as a string extra.
	 */
	private void stuffExtra(Intent intent, RequestParams params) {
		
		Map<String, String> m = params.getParams();
		for(String key : m.keySet()) {
			//添加统计参数 
			intent.putExtra(key, m.get(key));
		}
	}
	
	/**
	 * 当无插入SDCARD时的提示逻辑
	 * 
	 * @param context Context
	 */
	private void showNeedSdcardDialog(Context context) {
		// Shows a single-button notice and does nothing for a null context.
		if (context != null) {
			Resources r = context.getResources();
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
				.setMessage(r.getString(R.string.needSdcard))
				.setTitle(r.getString(R.string.notice))
				.setNeutralButton(R.string.label_ok_key, null);
			builder.create().show();
		}
	}

	/**
	 * 创建downFile对象
	 * 
	 * @param url
	 * @param filename
	 * @param title
	 * @return
	 */
	private EQSiteInfoBean buildEQSiteInfoBean(String url, String filename, String title) {
		// Passes both the name NetworkUtils2 derives from the URL and the given filename to
		// HexinUtils when building the bean.
		EQSiteInfoBean siteInfoBean = HexinUtils.buildEQSiteInfoBean(url, NetworkUtils2.getFileName(url), filename, title);
		return siteInfoBean;
	}

	/**
	 * 开始下载apk相关
	 * @param downFile downFile
	 * @param application Context
	 */
	public void startDownloadApk(EQSiteInfoBean downFile, Context application) {
		try {
			// Does nothing without a UI manager. A null context falls back to the UI manager's
			// activity for the loading dialog, and any failure is only logged.
			if (MiddlewareProxy.getUiManager() != null) {
				HexinUtils.showLoadingDialog(application==null? MiddlewareProxy.getUiManager().getActivity() : application, downFile);
			}
		} catch (Exception e) {
			Logger2.exception(e);
		}
	}

	/**
	 * 下载apk 
	 * @param url
	 * @param filename
	 * @param title
	 * @param application2
	 */
	public void update(String url, String filename, String title, Context application2) {
		// A null download directory is treated as no SD card and only shows a toast.
		File updatePath = FileUtils.getDownloadDir(HexinApplication.getInstance());
		
		if (updatePath != null) {
			EQSiteInfoBean mDownloadSiteBean = buildEQSiteInfoBean(url,filename, title);
			// Upper-cased only for the extension test, so guide.pdf and GUIDE.PDF both take the
			// PDF branch.
			String filetitle = mDownloadSiteBean.getFileName().toUpperCase();
			//pdf文件的下载
			if (filetitle.endsWith(".PDF") ) { 
				
				final Context context = application2;
				final OpenAccountManager openAccountManager = OpenAccountManager.getInstance();
				openAccountManager.download(mDownloadSiteBean,new DownloadStateListener() {

					@Override
					public void onNotifyProgress(String arg0, boolean arg1, long arg2, long arg3) {
					}

					@Override
					public void onNotifyfinish(EQSiteInfoBean rEQSiteInfoBean) {
						// A finished PDF is opened from its file path plus file name, using the
						// context captured when the download started.
						HXDownloadFile hxDownloadFile = new HXDownloadFile();
						
						hxDownloadFile.openPdfFile(rEQSiteInfoBean
								.getFilePath() + File.separator + rEQSiteInfoBean.getFileName(), context, " ");

					}

					@Override
					public void onNotifyStoped(boolean isUserStopped) {
					}

					@Override
					public void onNotifyDownLoadError(int error, EQSiteInfoBean bean) {
						ToastUtil2.makeText(context, "\u6587\u4ef6\u4e0b\u8f7d\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d", 2000, 4).show();
					}
				});
				
			}
			else{
				// Any file that is not a PDF goes through the loading-dialog download.
				startDownloadApk(mDownloadSiteBean, application2);
			}
		}else {
			// 如果未插入sdcard 那么我们采用弹出Toast的方式给用户提示
			ToastUtil2.makeSimpleText(application2, application2.getResources().getString(R.string.needSdcard), 0).show();
		}
	}

	/**
	 *  apk更新下载
	 * @param url                  下载地址
	 * @param filename        文件名称
	 * @param title               标题
	 * @param versionRemark apk更新备注信息
	 * @param application
	 */
	public void update(String url, String filename, String title, String versionRemark, Context application) {
		// Builds the bean with the version remark and starts the APK download, without the storage
		// check the other overload makes.
		EQSiteInfoBean downFile = HexinUtils.buildEQSiteInfoBean(url, filename, title,
				versionRemark);
		startDownloadApk(downFile, application);
	}
	/**
	 *  在webview中加载url，需要时添加gphone参数
	 * @param view
	 * @param targetUrl 要加载的url
	 */
	private boolean loadCustomerUrl(WebView view,String targetUrl){
		if (view != null) {
			// URLs that NetworkUtils2.needGphoneParams flags are first rewritten by
			// generateGphoneUrl. The result is true whenever a view exists, even for a null URL
			// that loads nothing.
			if (targetUrl != null && NetworkUtils2.needGphoneParams(targetUrl)) {
				targetUrl = generateGphoneUrl(targetUrl);
				view.loadUrl(targetUrl);
			} else if (targetUrl != null) {
				view.loadUrl(targetUrl); 
			}
			return true;
		}
		return false;
	}

	/**
	 * 获取url中相应的参数值
	 * 
	 * @param url  full url 
	 * @param segmentFirst  一级分割符 a?b=b&c=d
	 * @param key  用来区分 
	 * @return
	 */
	public String getValueInURL(String url,String segmentFirst,String key ){
		String[] results = StringUtils2.split(url,segmentFirst);
		if(results == null)
			return null;
		
		for(int i = 0;i<results.length;i++){
			String item = results[i];
			if(item!=null&&item.toLowerCase().contains(key)){
				String result = StringUtils2.getValue(key, item);
				if(result != null){
					return result;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Lets the host claim eqhexin events; returning true stops handleHexinProtocal from running
	 * its built-in handling.
	 */
	public interface HexinEventHandler {
		boolean handleEvent(String eventName, String[] params, Context context);
	}

	public boolean isSupportClientCount() {
		return isSupportClientCount;
	}

	/**
	 * Lets the host clear the count flag that handleWebClientCount sets to true.
	 */
	public void setSupportClientCount(boolean isSupportClientCount) {
		this.isSupportClientCount = isSupportClientCount;
	}

	/**
	 * Callback name captured by aliPaySupport; it stays null until a supported getIsSDK URL has
	 * been seen.
	 */
	public String getApilayMethodName() {
		return apilayMethodName;
	}
	
	public MessageDispatcher getPaySupport() {
		return paySupport;
	}
	
	public boolean isSupportAliPay() {
		return isSupportAliPay;
	}

	public void setSupportAliPay(boolean isSupportAliPay) {
		this.isSupportAliPay = isSupportAliPay;
	}
	
	/**
	 * @param methodName
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	
	/**
	 * @param apilayMethodName
	 */
	public void setApilayMethodName(String apilayMethodName) {
		this.apilayMethodName = apilayMethodName;
	}
	
	public String getMethodName() {
		return methodName;
	}
	
}
