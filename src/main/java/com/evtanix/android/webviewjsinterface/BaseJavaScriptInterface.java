/*
 * Keeps the WebView, callback id and handler name from the latest event action. When
 * onActionCallBack is called, it wraps a response in a JSON message and passes it to the page's
 * bridge function. The JSON is escaped for a single-quoted JavaScript literal and run on the main
 * looper, directly when already there or through a lazily created Handler. onInterfaceRemoved
 * drops the WebView reference, pending posts and callback id, so a later callback sends nothing
 * until another event action.
 */
package com.evtanix.android.webviewjsinterface;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJavaScriptInterface implements JavaScriptInterface
{
    private static final String TAG = "BaseJavaScriptInterface";

	/**
	 * Soft reference so the stored WebView can be reclaimed under memory pressure; each reader
	 * checks get() for null before use.
	 */
	private SoftReference<WebView> mWebViewRef = null;

	private String mCallBackId = null;

	private String mHandlerName = null;

    private Handler mCallbackHandler = null;

    @Override
	public void onInterfaceRemoved()
	{
		if (mWebViewRef != null)
		{
			synchronized(mWebViewRef)
			{
				mWebViewRef.clear();
				mWebViewRef = null;
			}
		}
		if(mCallbackHandler != null){
			// Passing null removes every pending LoadJavascriptTask this instance has posted.
			mCallbackHandler.removeCallbacksAndMessages(null);
			mCallbackHandler = null;
		}
		mCallBackId = null;
	}

	@Override
	public void onEventAction(WebView webView ,String callbackId ,String jsonArgs)
	{
		// Unlike the other overloads, this one also needs a non-null callbackId and leaves
		// mHandlerName unchanged.
		if(webView != null && callbackId != null)
		{
			mWebViewRef = new SoftReference<WebView>(webView);
			mCallBackId = callbackId;
		}
	}

	@Override
	public void onEventAction(WebView webView ,String onlineId ,String callbackId ,String handlerName ,String jsonArgs)
	{
		if (webView != null)
		{
			mWebViewRef = new SoftReference<WebView>(webView);
			mCallBackId = callbackId;
			mHandlerName = handlerName;
		}
	}

	@Override
	public void onEventAction(WebView webView ,String callbackId ,String handlerName ,String jsonArgs)
	{
		if (webView != null)
		{
			mWebViewRef = new SoftReference<WebView>(webView);
			mCallBackId = callbackId;
			mHandlerName = handlerName;
		}
	}

	@Override
	public void onActionCallBack(Object responseData)
	{
		if (mWebViewRef != null && mWebViewRef.get() != null)
		{
			synchronized(mWebViewRef)
			{
				JSONObject resultJson = new JSONObject();
				String screenJSON = null;
				try
				{
					resultJson.put("responseId",mCallBackId);
					resultJson.put("handlerName",mHandlerName);
					resultJson.put("responseData",responseData);
					screenJSON = resultJson.toString();
					// Example: a responseData of it's appears in the JSON as "it's" and becomes
					// "it\'s" here, so the quote cannot end the literal that loadJavascript
					// builds.
					screenJSON = escapeString(screenJSON);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				// The reference is checked again because the soft referent may have been cleared
				// while the JSON was built.
				if((screenJSON != null) && (mWebViewRef != null) && (mWebViewRef.get() != null))
				{
					WebView webView = mWebViewRef.get();
					if(webView != null){
						loadJavascriptOnMainThread(webView,screenJSON);
					}
				}
			}
		}
	}

	// 转义后可安全放入单引号包裹的js字符串中
	private String escapeString(String orgin)
	{
		if (orgin == null)
		{
			return null;
		}
		else 
		{
			return orgin.replace("\\", "\\\\").replace("'", "\\'");
		}

	}

    protected void loadJavascriptOnMainThread(final WebView webView , final String javascript){
        if(webView != null && !TextUtils.isEmpty(javascript)){
            if(Looper.myLooper() == Looper.getMainLooper()){
                loadJavascript(webView,javascript);
            }else{
                // Created only on a call from another thread and bound to the main looper, so
                // posted tasks run on the thread where WebView calls are made.
                if(mCallbackHandler == null){
                    mCallbackHandler = new Handler(Looper.getMainLooper());
                }
                mCallbackHandler.post(new LoadJavascriptTask(webView,javascript));
            }
        }
    }

    protected void loadJavascript(WebView webView , String javascript){
        if(webView != null && !TextUtils.isEmpty(javascript)){
            String loadStr = "javascript:window.WebViewJavascriptBridge._handleMessageFromObjC('"+ javascript +"')";
            // evaluateJavascript exists only from API 19, so older devices run the same text as a
            // javascript: URL.
            if(Build.VERSION.SDK_INT < 19){
                webView.loadUrl(loadStr);
            } else{
                webView.evaluateJavascript(loadStr, null);
            }
        }else{
            Log.e(TAG, "loadJavascript --> webView == null || TextUtils.isEmpty(javascript)");
        }
    }

    class LoadJavascriptTask implements Runnable{

        /**
         * Strong references held until run, which keeps the WebView reachable while the task is
         * queued.
         */
        private WebView webView;
        private String javascript;

        public LoadJavascriptTask(WebView webView , String javascript){
            this.webView = webView;
            this.javascript = javascript;
        }

        @Override
        public void run() {
            loadJavascript(webView,javascript);
        }
    }
}
