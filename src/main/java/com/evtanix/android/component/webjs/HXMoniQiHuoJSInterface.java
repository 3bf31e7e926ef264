/*
 * Opens a simulated futures trade tab from the contract type a web page picks. Each onEventAction
 * overload logs its arguments and passes the view and message to parseData. parseData reads type
 * and, through TradeTabManager, opens tab "10001" for type 1 or "10002" for type 2. Companion
 * holds no members.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import org.json.JSONObject;

import unnamed.TradeTabManager;
import unnamed.Logger2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 期货模拟页面选择合约类型
 * 1：股指 2：商品
 */
public final class HXMoniQiHuoJSInterface extends PrinterJavaScriptInterface {

    public static final int QIHUO_TYPE_GUZHI = 1;
    public static final int QIHUO_TYPE_SHANGPIN = 2;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onEventAction(WebView view, String callbackFun, String message) {
        super.onEventAction(view, callbackFun, message);
        Logger2.debug("HXMoniQiHuoJSInterface", "onEventAction(" + callbackFun + ", " + message + ")");
        parseData(view, message);
    }

    @Override
    public void onEventAction(WebView view, String callbackFun, String arg, String message) {
        super.onEventAction(view, callbackFun, arg, message);
        Logger2.debug("HXMoniQiHuoJSInterface", "onEventAction(" + callbackFun + ", " + arg + ", " + message + ")");
        parseData(view, message);
    }

    @Override
    public void onEventAction(WebView view, String callbackFun, String arg, String arg1, String message) {
        super.onEventAction(view, callbackFun, arg, arg1, message);
        Logger2.debug("HXMoniQiHuoJSInterface", "onEventAction(" + callbackFun + ", " + arg + ", " + arg1 + ", " + message + ")");
        parseData(view, message);
    }


    private final void parseData(WebView view, String message) {
        if (view == null && ((message == null) || (message.length() == 0))) {
            return;
        }
        // Any failure while parsing or opening the tab is caught as Throwable and only logged.
        try {
            JSONObject json = new JSONObject(message);
            // optInt gives 0 when type is absent or not a number; 0 and every value other than 1
            // or 2 open nothing.
            int type = json.optInt("type");
            if (HXMoniQiHuoJSInterface.QIHUO_TYPE_GUZHI == type) {
                TradeTabManager.getInstance().openTab("10001");
            } else if (HXMoniQiHuoJSInterface.QIHUO_TYPE_SHANGPIN == type) {
                TradeTabManager.getInstance().openTab("10002");
            }
        } catch (Throwable e) {

            Logger2.printStackTrace(e);
        }
    }

    /**
     * Has only constructors: the public one ignores its DefaultConstructorMarker and calls the
     * private one, which lets the static Companion field be built with null.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
