/*
 * Hosts a Browser web view as a page: on inflation it loads a configured URL with the logged-in
 * account and device model as query parameters, then answers custom action URLs from the page by
 * running native requests and features and calling JavaScript functions with the results.
 * ActionWebViewClient parses action URLs and sends requests. HqRequestHandler and
 * ActionWebViewClient.receive turn replies into javascript: calls. The shared handler does the
 * dialog and reload work on one thread. A login started from the page sets loginPending; the next
 * onForeground schedules handler message 1, which reloads the page unless onNameChanged cancels it
 * first.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ResourceInterceptor;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.UiManager;
import unnamed.JsBridgeResourceLoader;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.RequestQueue;
import unnamed.BinaryResponse;
import unnamed.ShareManager2;
import unnamed.MessageDispatcher;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.UserManager;
import unnamed.AlertDialogHelper;
import unnamed.BackgroundExecutor;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.ResourceManager;
import unnamed.DataStruct;

public class StockPoolWebClinet extends LinearLayout implements PageLifecycle,
						ShareManager2.ShareCallback, UserChangeListener {

	/**
	 * Set by the userlogin action and consumed by onForeground, which turns it into a delayed
	 * reload; onNameChanged clears it so an account switch does not also reload.
	 */
	private boolean loginPending = false;
	/**
	 * Set just before handler case 1 reloads, so onPageFinished clears history once more after the
	 * new page has finished, in addition to the clears around loadCustomerUrl.
	 */
	private boolean clearHistoryPending = false;
	/**
	 * Pending reload scheduled by onForeground; kept so onNameChanged can cancel it before it
	 * runs.
	 */
	private ScheduledFuture<?> refreshFuture = null;
	/**
	 * With refreshDelayUnit this gives a 200 ms wait between returning to the foreground and
	 * posting the reload message.
	 */
	private long refreshDelay = 200L;
	private TimeUnit refreshDelayUnit = TimeUnit.MILLISECONDS;
	/**
	 * Account that was logged in when the page asked for login; handler case 1 compares the
	 * current account against it to decide whether to reload.
	 */
	private String loginAccount = null;
	
	private Browser browser;
	/**
	 * Kept for the progress dialog in the handler and for the JavaScript dialogs, which are built
	 * only when it is non-null.
	 */
	private Context context = null;
	private WebViewJavaScriptBridgePlus jsBridge;

	/**
	 * False while the waiting dialog opened by onPageStarted may still be up; onProgressChanged
	 * only cancels it in that state.
	 */
	private boolean progressReady = true;
	
	public StockPoolWebClinet(Context context) {
		super(context);
		this.context = context;
	}

	public StockPoolWebClinet(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must contain a Browser with id browser; the bridge is read from it before the
		// clients are installed, because both clients test jsBridge on every page event.
		this.browser = (Browser) findViewById(R.id.browser);
		jsBridge = browser.getWebViewJavaScriptBridge();
		browser.setFocusNeeded(false);
		ActionWebViewClient webViewClient = new ActionWebViewClient();
		browser.setWebViewClient(webViewClient);
		DialogWebChromeClient chromeClient = new DialogWebChromeClient();
		browser.setWebChromeClient(chromeClient);
		String url = ResourceManager.getInstance().getString(R.string.stock_pool_url);
		// When nobody is logged in the account parameter is empty, giving for example
		// "...?account=&mobile=" plus the model. The user-change listener is registered only in
		// the logged-in case.
		String account = "";
		String mobile = Build.MODEL;
		if (UserManager.INSTANCE.isLoggedIn()) {
			account = UserManager.INSTANCE.getAccount();
			UserInfoManager.INSTANCE.addUserChangeListener(this);
		}
		url = url + "?account=" + account + "&mobile=" + mobile;
		browser.loadCustomerUrl(url);
	}


	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String result) {
		return 0;
	}

	@Override
	public void onBackground() {
		if (browser != null) {
			browser.onBackground();
		}
		// While in the background the current page drops its back-key listener; onForeground hands
		// it back to the browser.
		if (MiddlewareProxy.getUiManager() != null) {
			if (MiddlewareProxy.getUiManager().getCurrentPage() != null) {
				MiddlewareProxy.getUiManager().getCurrentPage()
						.removeOnBackActionOnTopListener();
			}
		}
	}

	@Override
	public void onForeground() {
		if (browser != null) {
			browser.onForeground();
		}
		// The scheduled task runs on a background scheduler, so it only posts message 1; the
		// reload itself happens in the handler, on the handler's looper thread.
		if(loginPending) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					handler.obtainMessage(1).sendToTarget();
				}
			};
			refreshFuture = BackgroundExecutor.getScheduler().schedule(runnable, refreshDelay, refreshDelayUnit);
			loginPending = false;
		}
		if (MiddlewareProxy.getUiManager() != null) {
			if (MiddlewareProxy.getUiManager().getCurrentPage() != null) {
				MiddlewareProxy.getUiManager().getCurrentPage()
						.setOnBackActionOnTopListener(browser);
			}
		}
	}

	@Override
	public void onRemove() {
		// Teardown order: stop the market-data subscription, drop the user listener, then destroy
		// the browser and null it so later lifecycle calls skip it.
		if(hqRequestHandler != null){
			hqRequestHandler.unsubscribe();
		}
		UserInfoManager.INSTANCE.removeUserChangeListener(this);
		if (browser != null) {
			browser.onRemove();
			browser.destroy();
			browser = null;
		}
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

	@Override
	public void parseRuntimeParam(EQParam arg0) {
	}

	/**
	 * Created on the first hq request action and reused afterwards; each new request overwrites
	 * its parameters, so only the latest callback receives data.
	 */
	private HqRequestHandler hqRequestHandler;

	/**
	 * Sends one market-data request through MiddlewareProxy and, when a table comes back, hands
	 * all rows to a page-named JavaScript function as one delimited string.
	 */
	class HqRequestHandler implements DataReceiver {
		private int functionId;
		private int pageId;
		
		/**
		 * Each id picks one column array out of the table in receive, in this order; every row in
		 * the output keeps this field order.
		 */
		private final int[] fieldIds = new int[] { 
				4, 
				10,
				34818};
		
		/**
		 * Stays -1 until registration succeeds. If register throws QueueFullException, the earlier
		 * value is kept and the request is still sent with it.
		 */
		private int requestId = -1;
		private String requestParams;
		
		private String callbackName;
		
		public HqRequestHandler(int functionId,int pageId,String requestParams,String callbackName){
			this.functionId = functionId;
			this.pageId = pageId;
			this.requestParams = requestParams;
			this.callbackName = callbackName;
		}
		
		public void setParams(int functionId,int pageId,String requestParams,String callbackName){
			this.functionId = functionId;
			this.pageId = pageId;
			this.requestParams = requestParams;
			this.callbackName = callbackName;
		}
		
		@Override
		public void receive(DataStruct dataStruct) {
			// Only StuffTableStruct replies are used; other data is ignored, and a zero-row table
			// sends nothing to the page.
			if (dataStruct instanceof StuffTableStruct) {
				StuffTableStruct tableStruct = (StuffTableStruct) dataStruct;
				String[] stockNames = tableStruct.getStringRow(fieldIds[0]);
				String[] newPrices = tableStruct.getStringRow(fieldIds[1]);
				String[] ratios = tableStruct.getStringRow(fieldIds[2]);
				
				int length = tableStruct.getRowCount();
				
				if (length > 0) {
					// Example: names [X, Y], prices [10, 11], ratios [1, 2] become
					// "X|||10|||1|||Y|||11|||2". The trailing "|||" is cut off by the substring
					// below.
					StringBuffer sBuffer = new StringBuffer();
					for(int i = 0 ; i < length ; i++){
						sBuffer.append(stockNames[i]).append("|||");
						sBuffer.append(newPrices[i]).append("|||");
						sBuffer.append(ratios[i]).append("|||");
					}
					String resultStr = sBuffer.toString().substring(0,sBuffer.length() - 3);
					// The result is passed as one single-quoted string argument to the function
					// the page named in its callback parameter.
					browser.loadUrl("javascript:" + callbackName + "('" + resultStr+ "')");
				}
			}
		}

		@Override
		public void request() {
			try {
				requestId = RequestQueue.register(this);
			} catch (QueueFullException e) {
				Logger2.printStackTrace(e);
			} 
			// Same flag pair as the background branch of requestUrl.
			MiddlewareProxy.request(functionId, pageId, requestId, requestParams, true, false);
		}
		
		public void unsubscribe() {
			RequestQueue.unregister(this);
		}
	}

	/**
	 * Handles navigation, resource loads and interception for the browser, dispatches action URLs,
	 * and receives binary replies to requests it sends itself.
	 */
	class ActionWebViewClient extends WebViewClient implements DataReceiver {

		/**
		 * Besides parsing URLs, it carries flags that loading code sets; onPageFinished answers
		 * each one with a single JavaScript call and then resets it.
		 */
		private HxURLIntent urlIntent = new HxURLIntent();

		/** 请求ID */
		private int requestId;

		public ActionWebViewClient() {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Order on finish: tell the bridge, close the waiting dialog, run the one-shot
			// callbacks, do a pending history clear, then record the URL with countUrl(1), which
			// pairs with countUrl(0) in onPageStarted.
			super.onPageFinished(view, url);
			if(jsBridge != null){
				jsBridge.onWebViewPageFinished();
			}
			cancelProgressbar();
			if (urlIntent.isSupportClientCount()) {
				browser.loadUrl("javascript:" + urlIntent.getMethodName()
						+ "(1)");
				urlIntent.setSupportClientCount(false);
			}
			if (urlIntent.isSupportAliPay()) {
				browser.loadUrl("javascript:" + urlIntent.getApilayMethodName()
						+ "(1)");
				urlIntent.setSupportAliPay(false);
			}
			if (clearHistoryPending) {
				clearHistoryPending = false;
				browser.clearHistory();
    		}
			browser.countUrl(1, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			browser.countUrl(0, url);
			// The waiting dialog is shown only when the web view is visible on screen. Marking
			// progressReady false lets onProgressChanged close it early.
			if (view.isShown()) {
				String title = getContext().getResources().getString(
						R.string.waiting_dialog_title);
				String body = getContext().getResources().getString(
						R.string.waiting_dialog_notice);
				// The browser is the dialog's cancel listener, so a user who cancels the dialog
				// reaches the browser.
				showProgressDialog(browser, title, body);
				progressReady = false;
			}
			if(jsBridge != null){
				jsBridge.onWebViewPageStarted();
			}
		}
		/**
		 * 弹出进度框
		 */
		public void showProgressDialog(DialogInterface.OnCancelListener listener, String title,
				String body) {
			// Packs the listener and body into message 13 so the dialog is created on the
			// handler's thread.
			Message msg = new Message();
			msg.obj = listener;
			Bundle bundle = new Bundle();
			bundle.putString("progressDialigBody", body);
			msg.setData(bundle);
			msg.what = 13;
			handler.sendMessage(msg);
		}
		
		public void requestUrl(int functionId, int pageId, String paramString) {
			requestId = registerRequest();
			String paramStr = null;
			try {
				// The buffer arrives URL-encoded. For example "a%3D1%5Ebackground%3Dtrue" decodes
				// to "a=1^background=true", which takes the background branch below. If decoding
				// fails, the raw text is sent.
				paramStr = URLDecoder.decode(paramString, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Logger2.printStackTrace(e);
				// 如果编码出错，则原始参数发送
				paramStr = paramString;
			}
			if(paramStr.endsWith("background=true")){
				MiddlewareProxy.request(functionId, pageId, requestId, paramStr,true,false);
			}else{
    			MiddlewareProxy.request(functionId, pageId, requestId, paramStr);
    		}
		}
		private int registerRequest() {
			// Returns -1 when the queue is full, and the caller still sends the request with that
			// id.
			int reqId = -1;
			try {
				reqId = RequestQueue.register(this);
			} catch (QueueFullException e) {
				Logger2.printStackTrace(e);
			}
			return reqId;
		}
		
		private String getParamValue(String prefix, String string) {
			// Drops the prefix plus one separator character, so "pageid=20" gives "20". A pair
			// that is only the prefix has nothing to cut and makes substring throw.
			return string.substring(prefix.length() + 1);
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			// urlIntent gets the first chance at every resource; only unhandled action URLs reach
			// handleAction, so actions work both as navigations and as resource loads.
			boolean isHandler = urlIntent.loadResource(view,
					getContext(), url
					, null);
			if (!isHandler) {
				if (urlIntent.isAction(url)) {
					handleAction(view, url);
				}
			}
		}
		private void handleAction(WebView view, String url) {
			// Everything from the first "action=" onward is parsed; parameters are "^"-separated
			// name=value pairs.
			String actionStr = url.substring(url.indexOf("action="));
			if (actionStr.startsWith("action=request")) {
				String buffer = null;
				String functionId = null;
				String pageId = null;
				String requestType = null;
				// Defaults to receive when the page names no callback.
				String callback= "receive";
				
				// Example: "action=request^frameid=10^pageid=20^buffer=x%3D1" gives functionId
				// "10", pageId "20", buffer "x%3D1".
				String[] nvPairs = StringUtils2.split(actionStr, "^");
				int length = nvPairs.length;
				for(int i = 0; i < length ; i++){
					String string = nvPairs[i];
					if (string.startsWith("buffer")) {
						// 取出带中文的URL字符串
						buffer = getParamValue("buffer", string);
					} else if (string.startsWith("frameid")) {
						functionId = getParamValue("frameid", string);
					} else if (string.startsWith("pageid")) {
						pageId = getParamValue("pageid", string);
					} else if (string.startsWith("requestType")) {
						requestType = getParamValue("requestType", string);
					} else if (string.startsWith("callback")) {
						callback = getParamValue("callback", string);
					} 
				}
				
				int frameId = 0;
				int pageNum = 0;
				// A missing or bad frameid leaves both numbers 0. If only pageid fails, frameId
				// keeps its parsed value and pageNum stays 0.
				try {
					frameId = Integer.parseInt(functionId);
					pageNum = Integer.parseInt(pageId);
				} catch (NumberFormatException e) {
					Logger2.printStackTrace(e);
				}
				
				// Turns the four-character text \r\n sent by the page into a real CR LF pair.
				if(buffer != null && buffer.indexOf("\\r\\n") >= 0){
					buffer = StringUtils2.replace(buffer, "\\r\\n", "\r\n");
				}
				
				// Market-data requests are decoded here and answered through HqRequestHandler to
				// the page's callback. Other buffers go to requestUrl, which decodes them itself,
				// and their replies always go to receive.
				if (requestType != null && requestType.equalsIgnoreCase("hq") && buffer != null) {
					try {
						buffer = URLDecoder.decode(buffer, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						Logger2.printStackTrace(e);
					}
					if(hqRequestHandler == null){
						hqRequestHandler = new HqRequestHandler(frameId, pageNum, buffer, callback);
					}else{
						hqRequestHandler.setParams(frameId, pageNum, buffer, callback);
					}
					hqRequestHandler.request();
				} else if(buffer != null){
					requestUrl(frameId, pageNum, buffer);
				}
			} else if (actionStr.startsWith("action=sms")) {
				try {
					String[] pairs = StringUtils2.split(actionStr, "^");
					int len = pairs.length;
					String receiver = null;
					String content = null;
					for (int i = 0; i < len; i++) {
						String string = pairs[i];
						if (string.startsWith("receiver")) {
							receiver = getParamValue("receiver", string);
						} else if (string.startsWith("content")) {
							content = getParamValue("content", string);
						}
					}

					if (receiver != null && content != null) {
						HexinUtils.sendMessage(getContext(), receiver, content);
					}
				} catch (Exception e) {
					Logger2.printStackTrace(e);
				}
			} else if (actionStr.startsWith("action=tel")) {
				// The number is everything after the first "receiver=", which is 9 characters
				// long, including any later "^" pairs. The dialer opens only when some activity
				// resolves the intent.
				try {
					String puhone = actionStr.substring(actionStr
							.indexOf("receiver=") + 9);
					if (puhone != null) {
						// 调用手机拨号
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + puhone));
						if (intent.resolveActivity(getContext()
								.getPackageManager()) != null) {
							view.getContext().startActivity(intent);
						}
					}
				} catch (Exception e) {
					Logger2.printStackTrace(e);
				}
			} else if (actionStr.startsWith("action=openmail")) {
				// Everything after "mail=" is used as the URI. It is started for result with
				// request code 0 only when a UiManager exists and an activity resolves it.
				String mailUrl = actionStr.substring(actionStr
						.indexOf("mail=") + 5);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mailUrl));
				UiManager uiManager = MiddlewareProxy.getUiManager();
				if(uiManager!=null&&intent.resolveActivity(uiManager.getActivity().getPackageManager())!=null){
					uiManager.getActivity().startActivityForResult(intent, 0);
				}
			} else if(actionStr.startsWith("action=pageclose")) {
    			BackAction backAction = new BackAction(1);
    			MiddlewareProxy.executorAction(backAction);
    		} else if (actionStr.startsWith("action=gotopage")) {
				// A pageid of 2214 is sent as 2205. With no pageid, parseInt(null) throws
				// NumberFormatException, which is logged, and no navigation happens.
				String functionId = null;
				String[] vals = StringUtils2.split(actionStr, "^");
				int len = vals.length;
				String stockCode = null;
				for (int i = 0; i < len; i++) {
					String temp = vals[i];
					if (temp.startsWith("pageid")){
						functionId = getParamValue("pageid", temp);
						if(functionId!=null && functionId.equals(Integer.toString(2214))){
							functionId = Integer.toString(2205);
						}
					}
					else if (temp.startsWith("stockcode")){
						stockCode = getParamValue("stockcode", temp);
					}
				}
				try {
					int stockType = 1;
					int num = Integer.parseInt(functionId);
					ActionRequest request = new ActionRequest(1,num);
					EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(null, stockCode);
					EQGotoParam eqGotoParam = new EQGotoParam(stockType, eqBasicStockInfo);
					eqGotoParam.setUsedForAll();
					request.setParam(eqGotoParam);
					MiddlewareProxy.executorAction(request);
				} catch (NumberFormatException e) {
					Logger2.printStackTrace(e);
				}
			} else if (actionStr.startsWith("action=addselfstock")) {
				String stockCode = null;
				String callback = null;
				String functionId = null;
				String[] vals = StringUtils2.split(actionStr, "^");
				int len = vals.length;
				 
				for (int i = 0; i < len; i++) {
					String temp = vals[i];
					if (temp.startsWith("stockcode"))
						stockCode = getParamValue("stockcode", temp);
					else if (temp.startsWith("callback"))
						callback = getParamValue("callback", temp);
					else if (temp.startsWith("marketid")){
						functionId = getParamValue("marketid", temp);
					} 
				}
				// Registers this client so the reply to addSelfcode arrives in receive.
				requestId = registerRequest();
				String marketId ="";
				// The page's marketid is used only when HexinUtils accepts it; otherwise the
				// market is looked up from the stock code.
				if(!HexinUtils.isMarketIdAvailable(functionId)){
					marketId = MiddlewareProxy.getStockMarket(stockCode);
				}else
					marketId = functionId;
				
				MiddlewareProxy.addSelfcode(2205, requestId,new EQBasicStockInfo(null, stockCode, marketId));
			} else if (actionStr.startsWith("action=getselfstock")) {
				// 向页面返回自选股code字串
				String callback = "receive";

				String[] vals = StringUtils2.split(actionStr, "^");
				int len = vals.length;

				for (int i = 0; i < len; i++) {
					String temp = vals[i];
					if (temp.startsWith("callback"))
						callback = getParamValue("callback", temp);
				}
				// Only the first array of the self-code list is sent; for example [A, B] becomes
				// "A,B". A null or empty list calls the callback with an empty string.
				String[][] resultArrs = MiddlewareProxy.getSelfCodeList();
				if (resultArrs != null && resultArrs.length > 0) {

					StringBuffer sBuffer = new StringBuffer();

					String[] resultCodes = resultArrs[0];
					String code;
					for (String string : resultCodes) {
						code = string;
						sBuffer.append(code).append(",");
					}
					String resultStr = sBuffer.toString().substring(0,sBuffer.length() - 1);
					browser.loadUrl("javascript:" + callback + "('" + resultStr+ "')");
				}else{
					browser.loadUrl("javascript:" + callback + "('')");
				}
			} else if (actionStr.startsWith("action=userlogin")) {
				// Records that a login was started from the page, and which account was active
				// then, so the reload after returning can be checked by handler case 1.
				loginPending = true;
				if (UserManager.INSTANCE.isLoggedIn()) {
					loginAccount = UserManager.INSTANCE.getAccount();
				}
				MiddlewareProxy.gotoLoginActivity();
			}
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL itself. That covers changeUser
			// and action URLs, and also the case where no UiManager or activity is available.
			boolean isLoading = true;
			if (browser != null) {
				// 获取焦点
				browser.requestFocusFromTouch();
			}
			if (urlIntent.isHexinProtocolAction(url) && url.indexOf("changeUser") >= 0) {
				MiddlewareProxy.gotoLoginActivity();
			} else {
				if (urlIntent.isAction(url)) {
					handleAction(view, url);
				} else {
					UiManager uiManager = MiddlewareProxy.getUiManager();
					if (uiManager != null) {
						AppCompatActivity activity = uiManager.getActivity();
						if (activity != null) {
							// When urlIntent reports that it handled the URL, the browser drops
							// the redirect entry it last recorded.
							isLoading = urlIntent.urlLoading(view, url, StockPoolWebClinet.this, null, activity, handler, false);
							if(isLoading){
                                browser.popRedirectUrl();
							}
						}
					}
				}
			}
            return isLoading;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			// WebView calls this off the main thread. Until the bridge is registered, the bridge
			// loader may serve the script and mark it registered. Otherwise the
			// ResourceInterceptor is tried, then the default. A null view or empty URL yields
			// null, so the WebView fetches normally.
			WebResourceResponse webResourceResponse = null;
			if (view != null && !TextUtils.isEmpty(url)) {
				if(jsBridge != null && !jsBridge.isHasRegisterJavaScriptBridge()){
					webResourceResponse = JsBridgeResourceLoader.load(url);
	                if(webResourceResponse != null){
	                	jsBridge.setHasRegisterJavaScriptBridge(true);
	                	return webResourceResponse;
	                }
				}
				webResourceResponse = ResourceInterceptor.getInstance().intercept(url);
				if (webResourceResponse == null) {
					webResourceResponse = super.shouldInterceptRequest(view, url);
				}
			}
			return webResourceResponse;
		}
		@Override
		public void request() {
		}

		@Override
		public void receive(DataStruct dataStruct) {
			// The id is released before the type check, so it is freed even for replies that are
			// not BinaryResponse.
			RequestQueue.release(requestId);
			if (dataStruct instanceof BinaryResponse) {
				final byte[] bytes = ((BinaryResponse) dataStruct).getData();
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// Decoded with the platform charset first and again as GBK if the text
							// mentions "GB". It is URL-encoded for the JavaScript string, so
							// quotes and non-ASCII pass through, and "a b" arrives as "a+b".
							String resultStr = new String(bytes);
							if (resultStr.contains("GB")) {
								resultStr = new String(bytes, "GBK");
							}
							resultStr = URLEncoder.encode(resultStr, "utf-8");
							if (resultStr != null) {
								browser.loadUrl("javascript:receive('"+ resultStr + "')");
							}
						} catch (Exception e) {
							Logger2.printStackTrace(e);
						}
					}

				});
			}
		}
	}

	// 进度框尚未取消时取消进度框
	private void cancelProgressbarIfNotReady() {
		if (!progressReady) {
			cancelProgressbar();
		}
	}

	public void cancelProgressbar() {
		// Message 15 cancels the dialog, which also notifies its cancel listener.
		Message msg = new Message();
		msg.what = 15;
		handler.sendMessage(msg);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view. All
	 * progress-dialog state lives here so that showing and closing it happen on that one thread.
	 */
	public Handler handler = new Handler() {
		private ProgressDialog progressDialog = null;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 13: {
				DialogInterface.OnCancelListener listener = null;
				// A new dialog is created only when none is showing; in that case the listener
				// stays null, so a second show request neither stacks dialogs nor rebinds the
				// listener. The dialog is indeterminate and cancelable.
				if (progressDialog == null || !progressDialog.isShowing()) {

					listener = (DialogInterface.OnCancelListener) msg.obj;
					Bundle bundle = msg.getData();
					String progressBody = BundleExtras.getString(bundle, "progressDialigBody");
					String progressTitle = BundleExtras.getString(bundle, "progressDialigTitle");
					if (context != null) {
						progressDialog = ProgressDialog.show(context,
								progressTitle, progressBody, true, true);
					}
				}
				if (listener != null && progressDialog != null) {
					progressDialog.setOnCancelListener(listener);
				}
				break;
			}
			case 15: {
				if (context != null) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
				}
			}
				break;
			// Unlike case 15, dismiss closes the dialog without firing its cancel listener.
			case 14: {
				if (context != null) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			}
				break;
			case 1:// 重新刷新页面
			{
				String account = "";
				String mobile = Build.MODEL;
				// Example with loginAccount "u1": the current account "u1" reloads, "u2" skips the
				// reload, no login reloads with an empty account, and a temporary account reloads
				// with that account.
				if (UserManager.INSTANCE.isLoggedIn()) {
					if (!UserManager.INSTANCE.isTemporaryAccount()) {
						account = UserManager.INSTANCE.getAccount();
						if (account != null && !"".equals(account)
								&& !account.equals(loginAccount))
							break;
					} else {
						account = UserManager.INSTANCE.getAccount();
					}
				}
				String url = ResourceManager.getInstance().getString(R.string.stock_pool_url);
				url = url + "?account=" + account + "&mobile=" + mobile;
				// History is cleared before and after starting the load, and once more via the
				// flag when the page finishes.
				clearHistoryPending = true;
				browser.clearHistory();
				browser.loadCustomerUrl(url);
				browser.clearHistory();
			}
				break;
			case 3:
			{
				AlertDialogHelper.showAlert(getContext(),
						 getContext().getResources().getString(
								R.string.revise_notice),
						 getContext().getResources().getString(
								R.string.order_request_fail));
			}
				break;
			// Passes the message, with the current activity, to MessageDispatcher; the handler
			// itself is given to urlIntent.urlLoading.
			case 8:{
				UiManager uiManager = MiddlewareProxy.getUiManager();
				if (uiManager != null) {
					MessageDispatcher.getInstance().handleMessage(msg, uiManager.getActivity());
				}
				break;
			}
			    
			default:
				break;
			}

		}
	};
	/**
	 * Replaces the page's JavaScript alert and confirm boxes with native dialogs and closes the
	 * waiting dialog once loading progresses.
	 */
	class DialogWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Returning true means the app owns the dialog, so the page's script waits until
			// confirm or cancel is called on result.
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setTitle(R.string.revise_notice).setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
									dialog.dismiss();
								}
							}).create();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
					dialog.dismiss();
				}
			});
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			String presionBtn = "确定";
			String cancelBtn = "取消";
			// A message of the form "Delete?^No^Yes" becomes text "Delete?", cancel label "No" and
			// confirm label "Yes". Any other number of parts keeps the whole message and the
			// default labels.
			if (message != null) {
				String[] strs = StringUtils2.split(message, "^");
				if (strs.length == 3) {
					message = strs[0];
					cancelBtn = strs[1];
					presionBtn = strs[2];
				}
			}
			Dialog dialog = new AlertDialog.Builder(context)
					.setTitle(R.string.revise_notice).setMessage(message)
					.setCancelable(false).create();
			((AlertDialog) dialog).setButton(cancelBtn,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					});
			((AlertDialog) dialog).setButton2(presionBtn,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});
			dialog.show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Once progress passes 10 while the dialog may be up, the bridge is notified and
			// message 15 closes the dialog.
			if (!progressReady) {
				if(newProgress > 10){ 
					if(jsBridge != null){
						jsBridge.onWebViewPageProgressChanged(view, newProgress);
					}
					cancelProgressbarIfNotReady();
				}
			}
		}
	}
	
	@Override
	public void onNameChanged(String oldName, final String newName) {
		// An account change cancels any scheduled reload and instead tells the page through
		// changuser, posted to this view's UI thread.
		BackgroundExecutor.cancel(refreshFuture, true);
		refreshFuture = null;
		loginPending = false;
		post(new Runnable() {
			@Override
			public void run() {
				browser.loadUrl("javascript:changuser('" + newName + "')");
			}
		});
	}

	@Override
	public void onSidChanged(String arg0, String arg1) {

	}

	@Override
	public void notifyPaySuccess() {
		// Skipped after onRemove has nulled the browser.
		if(browser != null){
			MessageDispatcher.getInstance().onPaySuccess(browser);
		}
	}
}
