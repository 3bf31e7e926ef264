/*
 * Lets a web page ask its hosting Browser to simulate a touch-down on itself, and reports the
 * outcome as {"state": true|false}. Both onEventAction overloads lead into onHandleAction, which
 * remembers the Browser and posts a task to the main thread; the task's result becomes the
 * callback. onInterfaceRemoved drops the Browser and any task still waiting to run.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class OnTouchEventJsInterface extends PrinterJavaScriptInterface {
    /**
     * Created lazily on the first request, bound to the main looper, and then reused.
     */
    private Handler mHandler = null;
    private Browser mBrowser = null;
    private static final String ACTION = "action";
    private static final String STATE = "state";
    @Override
    public void onEventAction(WebView webview, String callbackFuncName,
                              String handlerName, String jsonData) {
        super.onEventAction(webview, callbackFuncName, handlerName, jsonData);
        onHandleAction(webview,jsonData);
    }

    @Override
    public void onEventAction(WebView webview, String callbackId,
                              String jsonData) {
        super.onEventAction(webview, callbackId, jsonData);
        onHandleAction(webview,jsonData);
    }

    private void onHandleAction(WebView webview, String jsonData) {

        // A view that is not a Browser, or empty data, answers false right away on the calling
        // thread.
        if (webview instanceof Browser && !TextUtils.isEmpty(jsonData)) {
            mBrowser = (Browser)webview;
            try {
                JSONObject json = new JSONObject(jsonData);
                // A missing action defaults to -1, which is not ACTION_DOWN, so the reply is
                // false.
                int action = json.optInt(ACTION, -1);
                simulateOnTouchEvent(action);
            } catch (Exception e) {
                onActionCallBackState(false);
                Logger2.logException(e);
            }
        } else {
            onActionCallBackState(false);
        }
    }

    private void simulateOnTouchEvent(int action) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // Only ACTION_DOWN (0) is simulated; every other action answers false without touching the
        // view.
        if (action == MotionEvent.ACTION_DOWN && mBrowser != null) {
            mHandler.post(mOnTouchEventDownTask);
        } else {
            onActionCallBackState(false);
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();

        mBrowser = null;
        // mHandler is created lazily and may not exist yet
        if (mHandler != null) {
            // Cancels a posted touch task that has not run yet, so it cannot reach a Browser after
            // removal.
            mHandler.removeCallbacks(mOnTouchEventDownTask);
        }
        mHandler = null;
    }

    private void onActionCallBackState(boolean state) {
        JSONObject json = new JSONObject();
        try {
            json.put(STATE, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onActionCallBack(json);
    }

    /**
     * Runs on the main thread and reads the Browser only when it runs, reporting false if the
     * Browser has been cleared.
     */
    private Runnable mOnTouchEventDownTask = new Runnable() {

        @Override
        public void run() {
            boolean result = false;
            if (mBrowser != null) {
                result = mBrowser.simulateOnTouchEvent(MotionEvent.ACTION_DOWN);
            }

            onActionCallBackState(result);
        }
    };
}
