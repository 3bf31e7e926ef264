/*
 * Routes JavaScript calls from one WebView to JavaScriptInterface handlers. The constructor
 * exposes an object named "android" whose methods receive a JSON array of messages. Each message
 * is parsed into a MessageStruct, matched to a handler and invoked. Handlers are cached in three
 * maps: by onlineId, per call by callbackId or method name, and plugins by action name. The page
 * lifecycle methods inject the bridge script from assets once per page load, releasing cached call
 * handlers each time. They also send onShow and onHide events to the page, dropping an event equal
 * to the last one sent.
 */
package com.evtanix.android.webviewjsinterface;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJavaScriptBridgePlus extends JavaScriptInterfaceFactory{

	public static final String ACTION_ON_SHOW = "onShow";
	public static final String ACTION_ON_HIDE = "onHide";

	public static final String JS_FILE_NAME = "WebViewJavascriptBridge.js";
	/**
	 * Static, so the script is read once and shared by every instance.
	 */
	private static String mJavaScript = null;

	/**
	 * Load progress above 10 percent already triggers injection, before the page finishes.
	 */
	public static final int LOAD_PAGE_PROGRESS_LIMIT = 10;

	private static final String TAG = "WebJavaScriptBridgePlus";

	/**
	 * Keyed by callbackId, or by method name when the message has no callbackId. Emptied on every
	 * reinjection and on page removal.
	 */
	private Map<String,JavaScriptInterface> mJSInterfaceMappingCache = new ConcurrentHashMap<String, JavaScriptInterface>();
	/**
	 * Keyed by onlineId. Entries last until the page asks to clear them, the script is reinjected
	 * or the page is removed.
	 */
	private Map<String,JavaScriptInterface>mOnlineInterfaceMappingCache = new ConcurrentHashMap<String, JavaScriptInterface>();
	/**
	 * Filled only through addPluginInterfacesCache. Reinjection leaves it alone; only
	 * clearPluginInterfacesCache empties it.
	 */
	private Map<String,JavaScriptInterface> mPluginInterfaceMappingCache = new ConcurrentHashMap<String, JavaScriptInterface>();
	private WebView mWebView = null;
	/**
	 * Reset when a page starts and set after injection, so that progress and finish callbacks
	 * inject only once per load.
	 */
	private boolean mHasRegisterJavaScriptBridge = false;
	private boolean mIsOnShow = false;
	/**
	 * Last page event sent to the web side, used by onClientPageEvent to drop repeats.
	 */
	private String mNowAction = null;

	public WebViewJavaScriptBridgePlus(WebView webView){
		super();
		mWebView = webView;
		addJavascriptInterface();
	}

	/**
	 * Each cached handler gets onInterfaceRemoved before the map is emptied.
	 */
	private void clearInterfaces(){
		if (mJSInterfaceMappingCache != null && !mJSInterfaceMappingCache.isEmpty())
		{
			Set<String> keySet = mJSInterfaceMappingCache.keySet();
			Iterator<String> itr = keySet.iterator();
			while (itr.hasNext())
			{
				String key = itr.next();
				JavaScriptInterface javaScriptInterface = mJSInterfaceMappingCache.get(key);
				if (javaScriptInterface != null)
				{
					javaScriptInterface.onInterfaceRemoved();
				}
			}
			mJSInterfaceMappingCache.clear();
		}
	}

	private void removeOnlineCache(){
		if(mOnlineInterfaceMappingCache != null && !mOnlineInterfaceMappingCache.isEmpty()){
			Set<String> keySet = mOnlineInterfaceMappingCache.keySet();
			Iterator<String> itr = keySet.iterator();
			while (itr.hasNext()){
				String key = itr.next();
				JavaScriptInterface javaScriptInterface = mOnlineInterfaceMappingCache.get(key);
				if(javaScriptInterface != null){
					javaScriptInterface.onInterfaceRemoved();
				}
			}
			mOnlineInterfaceMappingCache.clear();
		}
	}

	/**
	 * Expects an array of objects with handlerName, callbackId, data and an optional onlineId. For
	 * example, [{"handlerName":"a","callbackId":"c1","data":"{}"}] gives one struct with
	 * methodName a, callbackID c1 and onlineId null. optString yields "" for absent keys. onlineId
	 * is set only when the key exists, and that choice later selects the online path. A
	 * JSONException keeps the messages parsed before it.
	 */
	private ArrayList<MessageStruct> parseMessageQueue(String messageQueue)
	{
		if(messageQueue == null)
		{
			return null;
		}
		ArrayList<MessageStruct> resultList = new ArrayList<>();
		try
		{
			JSONArray jsonArray= new JSONArray(messageQueue);
			for(int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if(jsonObject != null)
				{
					MessageStruct messageStruct = new MessageStruct();
					messageStruct.methodName = jsonObject.optString("handlerName");
					messageStruct.callbackID = jsonObject.optString("callbackId");
					messageStruct.messageData = jsonObject.optString("data");
					if(jsonObject.has("onlineId"))
					{
						messageStruct.onlineId = jsonObject.optString("onlineId");
					}
					if(messageStruct.methodName != null)
					{
						resultList.add(messageStruct);
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Lookup order: the cache under the message's key, then a new instance of the class the
	 * factory table names for the method, then the plugin cache.
	 */
	private JavaScriptInterface getJavaScriptInterface(MessageStruct message)
	{
		if(message == null)
		{
			return null;
		}
		JavaScriptInterface javaScriptInterface = getJsInterface(message.onlineId,message.methodName,message.callbackID);
		if (javaScriptInterface == null)
		{
			try
			{
				Hashtable<String,String> faceMapping = JavaScriptInterfaceFactory.mJavaScriptInterfaces;
				// With no mapping the class name is null and Class.forName throws. The last catch
				// takes that, and the plugin check below still runs.
				Class<?>c = Class.forName(faceMapping.get(message.methodName));
				if (c != null)
				{
					javaScriptInterface = (JavaScriptInterface)c.newInstance();
				}
			} catch (ClassNotFoundException e){
				javaScriptInterface = mPluginInterfaceMappingCache.get(message.methodName);
				e.printStackTrace();
			} catch (InstantiationException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			} catch (Exception e){
				//ignore other exception
			}

			if(javaScriptInterface == null){
				javaScriptInterface = mPluginInterfaceMappingCache.get(message.methodName);
				if(javaScriptInterface == null)
				{
					return null;
				}
			}
            // Storing under the same key that getJsInterface reads lets later messages with that
            // onlineId or callbackId reuse this instance.
            putJsInterface(message.onlineId,message.methodName,message.callbackID,javaScriptInterface);
		}
		return javaScriptInterface;
	}


    /**
     * Key precedence: onlineId when non-null, even if empty; else callbackId when non-empty; else
     * method name. For example, onlineId null, callbackId "" and method "share" give key "share".
     */
    private void putJsInterface(String onlineId,String methodName,String callbackId,JavaScriptInterface javaScriptInterface){
        if(onlineId != null){
            mOnlineInterfaceMappingCache.put(onlineId,javaScriptInterface);
        }else{
            if(!TextUtils.isEmpty(callbackId)){
                mJSInterfaceMappingCache.put(callbackId, javaScriptInterface);
            }else{
                if(!TextUtils.isEmpty(methodName)){
                    mJSInterfaceMappingCache.put(methodName, javaScriptInterface);
                }
            }
        }
    }

    private JavaScriptInterface getJsInterface(String onlineId,String methodName,String callbackId){
        JavaScriptInterface javaScriptInterface = null;
        if(onlineId != null){
            javaScriptInterface = mOnlineInterfaceMappingCache.get(onlineId);
        }else{
            if(!TextUtils.isEmpty(callbackId)){
                javaScriptInterface =  mJSInterfaceMappingCache.get(callbackId);
            }else{
                if(!TextUtils.isEmpty(methodName)){
                    javaScriptInterface = mJSInterfaceMappingCache.get(methodName);
                }
            }
        }
        return javaScriptInterface;
    }

    private void removeJsInterface(String key){
        if(!TextUtils.isEmpty(key)){
            mJSInterfaceMappingCache.remove(key);
        }
    }

	private void addJavascriptInterface(){
		if(mWebView == null){
			return;
		}else {
			mWebView.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void onActionEvent(String jsonStr) {
					WebViewJavaScriptBridgePlus.this.onActionEvent(jsonStr);
				}

				@JavascriptInterface
				public void onClearOnlineCache(String jsonStr){
					WebViewJavaScriptBridgePlus.this.onClearOnlineCache(jsonStr);
				}
			},"android");
		}

	}

    /**
     * The flag is set before sending, so injection later knows the page is visible.
     */
    public void onWebViewPageShowed(){
        mIsOnShow = true;
        onClientPageEvent(ACTION_ON_SHOW,null);
    }

    public void onWebViewPageHided(){
        mIsOnShow = false;
        onClientPageEvent(ACTION_ON_HIDE,null);
    }

    /**
     * A new load allows the script to be injected again.
     */
    public void onWebViewPageStarted(){
		mHasRegisterJavaScriptBridge = false;
	}

	/**
	 * With mWebView null, incoming messages and page events are ignored from here on.
	 */
	public void onWebViewPageRemove(){
        clearInterfaces();
		removeOnlineCache();
		mWebView = null;
	}

	public void onWebViewPageFinished(){
        onClientInjectJavaScript();
	}

	/**
	 * Called for every progress step; the flag in onClientInjectJavaScript keeps injection to once
	 * per load.
	 */
	public void onWebViewPageProgressChanged(WebView view, int newProgress){
		if(newProgress > LOAD_PAGE_PROGRESS_LIMIT){
			onClientInjectJavaScript();
		}
	}

    public void onClientInjectJavaScript(){
        if(!mHasRegisterJavaScriptBridge){
            injectClientJavaScript();
            mHasRegisterJavaScriptBridge = true;
            // mNowAction is set to onShow without sending it. A visible page then gets no
            // duplicate onShow. A hidden one gets onHide at once, because that differs from the
            // stored action.
            mNowAction = ACTION_ON_SHOW;
            if(!mIsOnShow){
                onClientPageEvent(ACTION_ON_HIDE,null);
            }
        }
    }

	/**
	 * Released handlers belong to the previous load; both call caches are emptied before the
	 * script runs again.
	 */
	private void injectClientJavaScript(){
		if(mWebView != null){
			Context context = mWebView.getContext();
			// Since isEmpty is checked, a failed or empty read is retried on the next injection.
			if(TextUtils.isEmpty(mJavaScript)){
				try {
					InputStream inputStream = context.getAssets().open(JS_FILE_NAME);
					byte[] buffer = new byte[inputStream.available()];
					inputStream.read(buffer);
					mJavaScript = new String(buffer);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(!TextUtils.isEmpty(mJavaScript)){
				clearInterfaces();
				removeOnlineCache();
                evaluateJavascript(mJavaScript);
			}
		}
	}

	public void evaluateJavascript(String javascript){
        // Below API 19 WebView has no evaluateJavascript, so the script is run as a javascript:
        // URL.
        if(Build.VERSION.SDK_INT < 19){
            mWebView.loadUrl("javascript:"+ javascript);
        }else{
            mWebView.evaluateJavascript(javascript,null);
        }
    }

	/**
	 * mNowAction changes only when an event is really sent. With no WebView, the event is dropped
	 * and the next call may still send it.
	 */
	public void onClientPageEvent(String action,String data){
        if(!TextUtils.equals(action,mNowAction)){
            if(mWebView != null){
                sendClientEventToWeb(mWebView,action,data);
                mNowAction = action;
            }
        }
	}

	public static void sendClientEventToWeb(WebView webView ,String action ,String data){
        if(webView != null && !TextUtils.isEmpty(action)){
            // Action and data are placed inside single quotes. A null data becomes the text null,
            // so action onShow with null data gives _handleActionEventFromObjC('onShow','null').
            String javascriptSentence = "javascript:window.WebViewJavascriptBridge._handleActionEventFromObjC('" + action + "','" + data + "')";
            if(Build.VERSION.SDK_INT < 19)
            {
                webView.loadUrl(javascriptSentence);
            }else{
                webView.evaluateJavascript(javascriptSentence,null);
            }
        }else {
            Log.e(TAG, "sendClientEventToWeb --> webView == null || TextUtils.isEmpty(action)");
        }
	}

	public boolean isHasRegisterJavaScriptBridge() {
		return mHasRegisterJavaScriptBridge;
	}

	public void setHasRegisterJavaScriptBridge(boolean mHasRegisterJavaScriptBridge) {
		this.mHasRegisterJavaScriptBridge = mHasRegisterJavaScriptBridge;
	}

	/**
	 * Copies every entry, replacing any plugin already stored under the same action. The map must
	 * not be null.
	 */
	public void addPluginInterfacesCache(Map<String,JavaScriptInterface> jsInterfaces){
		Set<String> keySet = jsInterfaces.keySet();
		Iterator<String> itr = keySet.iterator();
		while (itr.hasNext()) {
			String action = itr.next();
			JavaScriptInterface javaScriptInterface = jsInterfaces.get(action);
			mPluginInterfaceMappingCache.put(action,javaScriptInterface);
		}
	}

	public void clearPluginInterfacesCache(){
		mPluginInterfaceMappingCache.clear();
	}

	/**
	 * WebView calls this off the UI thread, which is why the caches are ConcurrentHashMaps.
	 * Messages are handled in array order, and nothing runs once the page is removed.
	 */
	@JavascriptInterface
	public void onActionEvent(String jsonArgs){
		if(jsonArgs != null){
			ArrayList<MessageStruct> messageQueue = parseMessageQueue(jsonArgs);
			if(messageQueue != null && messageQueue.size() != 0 && mWebView != null)
			{
				for(int i = 0 ; i < messageQueue.size() ; i++)
				{
					MessageStruct messageStruct = messageQueue.get(i);
					JavaScriptInterface javaScriptInterface = getJavaScriptInterface(messageStruct);
					if(javaScriptInterface != null)
					{
						// Three call shapes. Online messages pass onlineId too. Messages without a
						// callbackId pass the method name. Others pass only callbackId and data.
						if(messageStruct.onlineId != null){
							javaScriptInterface.onEventAction(mWebView,messageStruct.onlineId,messageStruct.callbackID,messageStruct.methodName,messageStruct.messageData);
						}else{
							if (TextUtils.isEmpty(messageStruct.callbackID))
							{
								javaScriptInterface.onEventAction(mWebView,messageStruct.callbackID,messageStruct.methodName,messageStruct.messageData);
                                removeJsInterface(messageStruct.callbackID);
							}else{
								javaScriptInterface.onEventAction(mWebView,messageStruct.callbackID,messageStruct.messageData);
							}

						}


					}
				}
			}
		}
	}

	/**
	 * Expects {"onlineId":[...]}. An "all" entry clears the whole online cache. Otherwise each
	 * listed id that is cached is notified and removed, and unknown ids are skipped.
	 */
	@JavascriptInterface
	public void onClearOnlineCache(String jsonStr){
		if(jsonStr != null){
			List<String> keys = parseOnlineId(jsonStr);
			if(!keys.isEmpty()){
				if(keys.contains("all")){
					removeOnlineCache();
				}else {
					for(String key : keys){
						JavaScriptInterface jsi = mOnlineInterfaceMappingCache.get(key);
						if(jsi != null){
							jsi.onInterfaceRemoved();
							mOnlineInterfaceMappingCache.remove(key);
						}
					}
				}
			}
		}
	}

	/**
	 * Always returns a list, empty for empty input, a missing array or a parse error.
	 */
	private List<String> parseOnlineId(String jsonStr){
		List<String> keyList = new ArrayList<>();
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.optJSONArray("onlineId");
				for(int i = 0;jsonArray != null && i < jsonArray.length();i++){
					keyList.add(jsonArray.getString(i));
				}
			} catch (JSONException e){
				e.printStackTrace();
			}
		}
		return keyList;
	}

	/**
	 * A null onlineId marks an ordinary message; any non-null value, even empty, selects the
	 * online cache.
	 */
	public static class MessageStruct
	{
		public String methodName;
		public String callbackID;
		public String messageData;
        public String onlineId;
	}
}
