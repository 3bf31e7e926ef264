/*
 * Logs the user out of the Hong Kong/US trading session on request from a page. The event posts
 * logoutToken to the WebView. That method reads the runtime token and, if both a token and the
 * account for type 3 exist, sends a logout request carrying the token. Success, error and timeout
 * each send one message to a main-looper Handler, which clears the logged-in flag, login info,
 * trade flag and ListUtils state. After its first dispatch the Handler discards itself, so the
 * reset runs at most once per instance.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

import unnamed.ListUtils;
import unnamed.TradeFlagUtil;
import unnamed.HkUsTradeManager;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.RuntimeDataManager;
import unnamed.HttpCallback;
import unnamed.Logger2;

/**
 * 退出港美股交易调用
 */

public class ExitHkUsWeituoTrade extends PrinterJavaScriptInterface {
    private static final String TOKEN = "token";

    private static final int EXIT_WEITUO_WHAT = 0;
    /**
     * dispatchMessage is overridden directly, so every message triggers the reset whatever its
     * what value, and the reset runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            //更改标志交易状态
            HkUsTradeManager.getInstance().loggedIn = false;
            HkUsTradeManager.getInstance().setLoginInfo(null);
            TradeFlagUtil.setTradeFlag(false);
            ListUtils.clear();
            // Removes any queued duplicate resets, for example from a second callback, then nulls
            // the field so the callback's null checks stop sending.
            mHandler.removeMessages(EXIT_WEITUO_WHAT);
            mHandler = null;
        }
    };

    @Override
    public void onEventAction(WebView webView, String objName, String eventName) {
        super.onEventAction(webView, objName, eventName);

        // With a null WebView nothing is posted, so no request is made and no state is cleared.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    logoutToken();
                }
            });
        }
    }



    private void logoutToken() {
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            String token = dataManager.getToken();
            // Without a token no request is sent, and local trading state is left as it is,
            // because only the HTTP callback triggers the reset.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            AccountInfo accountInfo = AccountManager4.getAccount(3);
            // When no account is found for type 3, the method also returns without a request and
            // without a reset.
            if (accountInfo != null) {
                String tokenLogout = HkUsTradeManager.getInstance().getLogoutUrl(accountInfo.getQsid());
                Map<String, String> params = new HashMap<>();
                params.put(TOKEN, token);
                HkUsTradeManager.getInstance().request(tokenLogout, params, mWebviewRequestListener);
            }
        }

    }

    /**
     * onResponse is empty; the other three callbacks all lead to the same reset, so local login
     * state is cleared even when the logout request fails or times out.
     */
    private HttpCallback mWebviewRequestListener = new HttpCallback() {
        @Override
        public void onResponse(HttpResponse resp) {
        }

        @Override
        public void onSuccess(byte[] data, String fileResName, String extraTag) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(EXIT_WEITUO_WHAT);
            }
        }

        @Override
        public void onError(Object tag, String extraTag) {
            // Only a String tag is logged, using extraTag as the log tag.
            if (tag instanceof String) {
                Logger2.info(extraTag, ((String) tag));
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessage(EXIT_WEITUO_WHAT);
            }
        }

        @Override
        public void onTimeout(Object tag, String extraTag) {
            if (tag instanceof String) {
                Logger2.info(extraTag, ((String) tag));
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessage(EXIT_WEITUO_WHAT);
            }
        }
    };
}
