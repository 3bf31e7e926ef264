/*
 * Handles a web page's request to go back without the user noticing the WebView activity closing.
 * It parses a type from the JSON parameters. When the current UI activity is a Hexin in lifecycle
 * state 6, "component" notifies the static listener and runs a BackAction on the main thread,
 * while "webpage" steps back in the WebView history and falls back to the component action when
 * there is none. In any other case, a WebView hosted in a LandBrowserActivity that is not
 * finishing records a back-exit statistic and finishes that activity. Each handled path answers 0;
 * otherwise the page gets -1.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LandBrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackAction;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.UiManager;
import unnamed.UiThreadHelper;

/**
 *  webview的后退操作，用户无感知的退出webview activity
 */
public class HXGobackBrowser extends PrinterJavaScriptInterface {

    private static final String RESPONSE_CODE = "responsecode";

    private static final String RESPONSE_MSG = "responsemsg";

    private static final int RESPONSE_VALUE_OK = 0;

    private static final String RESPONSE_MSG_OK = "请求成功";

    private static final int RESPONSE_VALUE_ERROR = -1;

    private static final String RESPONSE_MSG_ERROR = "请求失败";

    private static final int HANDLER_COMPONENT_WHAT = 1;

    private static final String TYPE = "type";

    private static final String COMPONENT = "component";

    private static final String WEBPAGE = "webpage";

    /**
     * Bound to the main looper, so the listener and the middleware back action run on the main
     * thread whichever thread sends the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            switch (what) {
            case HANDLER_COMPONENT_WHAT:
                if (mWebBackComponentListener != null) {
                    mWebBackComponentListener.onWebViewBack();
                }
                MiddlewareProxy.executorAction(new BackAction(1));
                break;
            default:
                break;
            }
        };
    };

    @Override
    public void onEventAction(WebView webView, String action, String parameters) {
        super.onEventAction(webView, action, parameters);
        Logger2.logDebug("HXGobackBrowser","onEventAction message="+parameters);
        dealBackEvent(webView, parameters);
    }

    private void dealBackEvent(WebView webView, String parameters) {
        if (webView != null && parameters != null) {
            try {
                JSONObject ob = new JSONObject(parameters);
                String type = ob.getString(TYPE);
                UiManager mUiManager = MiddlewareProxy.getUiManager();
                if (mUiManager != null) {
                    AppCompatActivity activity = mUiManager.getCurrentActivity();
                    if (activity != null && activity instanceof Hexin) {
                        // Only lifecycle state 6 with a known type returns here; other states or
                        // types fall through to the LandBrowserActivity path.
                        if (((Hexin)activity).getLifecycleState() == 6) {
                            if (COMPONENT.equals(type)) {
                                callBack(RESPONSE_VALUE_OK, RESPONSE_MSG_OK);
                                // The message is sent from a WebView post, so it is handled only
                                // after work already queued on the view's UI queue.
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(HANDLER_COMPONENT_WHAT);
                                    }
                                });
                                return;
                            } else if (WEBPAGE.equals(type)) {
                                callBack(RESPONSE_VALUE_OK, RESPONSE_MSG_OK);
                                goBack(webView);
                                return;
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                // Malformed JSON or a missing type is logged and also falls through to the
                // LandBrowserActivity path.
                Logger2.logException(e);
            }
        }
        if (webView != null) {
        	Context context = webView.getContext();
        	if (context instanceof LandBrowserActivity) {
        		LandBrowserActivity activity = (LandBrowserActivity)context;
        		if (!activity.isFinishing()) {
        			StatisticsUtil.recordBackExit();
        			MiddlewareProxy.resetPositionStandoutWindow();
        			activity.finish();
        			return;
        		}
        	}

        }

        // -1 is sent only when neither the Hexin path nor the LandBrowserActivity path handled the
        // request.
        callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR);
    }

    /**
     * History is checked inside the posted task, on the UI thread; an empty history is treated
     * like the component type.
     */
    private void goBack(final WebView webview) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    handler.sendEmptyMessage(HANDLER_COMPONENT_WHAT);
                }
            }
        });
    }

    @Override
    public void onEventAction(WebView webView, String action, String param0, String parameters) {
        super.onEventAction(webView, action, param0, parameters);
        dealBackEvent(webView, parameters);
    }

    private void callBack(int responseCode, String responseMsg) {
        JSONObject object = new JSONObject();
        try {
            object.put(RESPONSE_CODE, responseCode);
            object.put(RESPONSE_MSG, responseMsg);
            String des = object.toString();
            onActionCallBack(des);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Static, so one listener serves every instance; setting it replaces the previous one, and a
     * null listener makes the back action run without a notification.
     */
    private static WebBackComponentListener mWebBackComponentListener;

    public interface WebBackComponentListener {
        public void onWebViewBack();
    }

    public static void setWebBackComponentListener(
            WebBackComponentListener webBackComponentListener) {
        HXGobackBrowser.mWebBackComponentListener = webBackComponentListener;
    }

    public static WebBackComponentListener getWebBackComponentListener() {
        return mWebBackComponentListener;
    }

}
