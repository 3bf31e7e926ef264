/*
 * Single shared bridge of an older form that routes JavaScript messages to JavaScriptInterface
 * handlers cached only by method name. The WebView is held through a SoftReference set by
 * onWebviewShow. onWebviewPageLoadFinish injects the asset script on every call after releasing
 * cached handlers. Incoming messages are resolved from the cache, the factory's class table or the
 * plugin cache, then dispatched with or without the method name depending on callbackId.
 */
package com.evtanix.android.webviewjsinterface;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class WebviewJavaScriptBridge extends JavaScriptInterfaceFactory
{
	public static final String NATIVE_ACTION_NAME = "jsBridge";

	public static final String JSFILE_NAME = "WebViewJavascriptBridge.js";

	private static WebviewJavaScriptBridge mWebviewJavaScriptBridge = null;

	private String mJsString = null;

	/**
	 * Keyed by method name only, so one instance serves every call to that method until the next
	 * injection or page removal.
	 */
	private Hashtable<String,JavaScriptInterface> mJSInterfaceMappingCache = new Hashtable<String, JavaScriptInterface>();

	private Hashtable<String,JavaScriptInterface> mPluginInterfaceMappingCache = new Hashtable<String, JavaScriptInterface>();

	/**
	 * The referent may be cleared by the garbage collector. Messages and page-finish calls then do
	 * nothing until onWebviewShow supplies a WebView again.
	 */
	private SoftReference<WebView> mWebviewRef = null;

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized WebviewJavaScriptBridge getInstance()
	{
		if (mWebviewJavaScriptBridge == null)
		{
			mWebviewJavaScriptBridge = new WebviewJavaScriptBridge();
		}
		return mWebviewJavaScriptBridge;
	}

	private WebviewJavaScriptBridge()
	{
	}

	private void clearInterfaces()
	{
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

	/**
	 * Same format as the newer parser, without onlineId; a JSONException keeps the messages parsed
	 * so far.
	 */
	private ArrayList<JsMessage> parseMessageQueue(String messageQueue)
	{
		if(messageQueue == null)
		{
			return null;
		}
		ArrayList<JsMessage> resultList = new ArrayList<JsMessage>();
		try
		{
			JSONArray jsonArray= new JSONArray(messageQueue);
			for(int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if(jsonObject != null)
				{
					JsMessage messageStruct = new JsMessage();
					messageStruct.methodName = jsonObject.optString("handlerName");
					messageStruct.callbackID = jsonObject.optString("callbackId");
					messageStruct.messageData = jsonObject.optString("data");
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
	 * A method with no mapping gives Class.forName a null name. The generic catch absorbs that,
	 * and the plugin cache is checked below.
	 */
	private JavaScriptInterface getJavaScriptInterface(JsMessage message)
	{
		if(message == null)
		{
			return null;
		}
		JavaScriptInterface javaScriptInterface = mJSInterfaceMappingCache.get(message.methodName);
		if(javaScriptInterface == null)
		{
			try
			{
				Hashtable<String,String> faceMapping = JavaScriptInterfaceFactory.mJavaScriptInterfaces;
				Class<?>c = Class.forName(faceMapping.get(message.methodName));
				if (c != null)
				{
					javaScriptInterface = (JavaScriptInterface)c.newInstance();
				}
			} catch (ClassNotFoundException e){
				
				javaScriptInterface = mPluginInterfaceMappingCache.get(message.methodName);
				e.printStackTrace();
			}
			catch (InstantiationException e){
				e.printStackTrace();
			} catch (IllegalAccessException e){
				e.printStackTrace();
			}catch (Exception e){
				//ignore other exception
			}
			
			if(javaScriptInterface == null){
				javaScriptInterface = mPluginInterfaceMappingCache.get(message.methodName);
				if(javaScriptInterface == null)
				{
					return null;
				}
			}
			// Caching by method name means later messages reuse this instance, whatever their
			// callbackId.
			mJSInterfaceMappingCache.put(message.methodName, javaScriptInterface);
		}
		return javaScriptInterface;
	}

	/**
	 * The exposed object forwards through getInstance, which with the private constructor is
	 * always this single instance.
	 */
	public void addJavascriptInterface(WebView webView)
	{
		if (webView != null)
		{
			webView.addJavascriptInterface(new Object()
			{
				@JavascriptInterface
				public void onActionEvent(String jsonStr)
				{
					WebviewJavaScriptBridge.getInstance().onActionEvent(jsonStr);
				}
			},
			"android");
		}
	}

	/**
	 * Only one WebView is tracked; showing another drops the earlier reference.
	 */
	public void onWebviewShow(WebView webView)
	{
		if (mWebviewRef != null)
		{
			mWebviewRef.clear();
			mWebviewRef = null;
		}
		mWebviewRef = new SoftReference<WebView>(webView);
	}

	public void onWebviewPageLoadFinish()
	{
		if (mWebviewRef != null && mWebviewRef.get() != null)
		{
			Context context = mWebviewRef.get().getContext();

			// Only null is tested, so after an IOException the read is retried on the next page
			// finish.
			if (mJsString == null)
			{
				try
				{
					InputStream inputStream = context.getAssets().open(JSFILE_NAME);
					byte[] buffer = new byte[inputStream.available()];
					inputStream.read(buffer);
					mJsString = new String(buffer);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			// There is no once-per-load guard: each call releases cached handlers and runs the
			// script again.
			if (mJsString != null && !"".equals(mJsString))
			{
				clearInterfaces();
				if(Build.VERSION.SDK_INT < 19){
					mWebviewRef.get().loadUrl("javascript: " + mJsString);
				}else{
					mWebviewRef.get().evaluateJavascript(mJsString,null);
				}
			}
		}
	}

	/**
	 * Cached handlers are always released, but the reference is dropped only when the given
	 * WebView is the tracked one.
	 */
	public void onWebviewPageRemove(WebView webview)
	{
		clearInterfaces();
		if (mWebviewRef != null && webview == mWebviewRef.get())
		{
			if (mWebviewRef != null)
			{
				mWebviewRef.clear();
				mWebviewRef = null;
			}
		}
	}

	/**
	 * Entries replace plugins stored under the same action; the map must not be null.
	 */
	public void addPluginInterfacesCache(Map<String,JavaScriptInterface> jsInterfaces)
	{
		Set<String> keySet = jsInterfaces.keySet();
		Iterator<String> itr = keySet.iterator();
		while (itr.hasNext())
		{
			String action = itr.next();
			JavaScriptInterface javaScriptInterface = jsInterfaces.get(action);
			mPluginInterfaceMappingCache.put(action, javaScriptInterface);
		}
	}

	public void clearPluginInterfacesCache()
	{
		mPluginInterfaceMappingCache.clear();
	}

	/**
	 * Needs a live WebView in the reference. A non-empty callbackId uses the three-argument call;
	 * otherwise the method name is passed too.
	 */
	@JavascriptInterface
	public void onActionEvent(String jsonArgs){
		if(jsonArgs != null){
			ArrayList<JsMessage> messageQueue = parseMessageQueue(jsonArgs);
			if(messageQueue != null && messageQueue.size() != 0 && mWebviewRef != null && mWebviewRef.get() != null)
			{
				for(int i = 0 ; i < messageQueue.size() ; i++)
				{
					JsMessage messageStruct = messageQueue.get(i);
					JavaScriptInterface javaScriptInterface = getJavaScriptInterface(messageStruct);
					if(javaScriptInterface != null)
					{
						if (messageStruct.callbackID != null && !"".equals(messageStruct.callbackID))
						{
							javaScriptInterface.onEventAction(mWebviewRef.get(), messageStruct.callbackID , messageStruct.messageData);
						}else{
							javaScriptInterface.onEventAction(mWebviewRef.get(), messageStruct.callbackID , messageStruct.methodName ,messageStruct.messageData);
						}
					}
				}
			}
		}
	}

	/**
	 * Inner class holding one parsed message; unlike MessageStruct it has no onlineId.
	 */
	class JsMessage
	{
		public String methodName;
		public String callbackID;
		public String messageData;
	}
}
