/*
 * Serves BullTHSUserInterface from the app's middleware: login launching, logged-in user details
 * and cookies. Login callbacks live in static fields, so every instance shares them and they
 * outlive the call that set them. The cookie callback is fired by one of two static entry points.
 * sendCallBackWithCookieRunnableDelayed posts it on the UI thread after 1000 ms, while
 * doCallBackWithCookie fires it at once and cancels any pending post. Either way the callback is
 * cleared after one call, so it runs at most once per registration.
 */
package com.evtanix.plugininterface.impl;

import com.evtanix.bull.plugininterface.BullTHSUserInterface;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.CookieProvider;
import unnamed.UiThreadHelper;
import unnamed.UserManager;
import unnamed.WebViewUtils;

/**
 * 同花顺账号 用户信息提供者
 */
public class BullTHSUserManager implements BullTHSUserInterface {


    private static final int COOKIE_CALL_BACK_DELAY = 1000;

    public static Runnable callBackWithCookieRunnable;
    public static THSLoginCallBack mThsLoginCallBack;
    public static THSLoginCallBackWithCookie thsLoginCallBackWithCookie;

    @Override
    public boolean isTHSCurrentUserTemp() {
        return MiddlewareProxy.isUserInfoTemp();
    }

    @Override
    public void gotoTHSLoginActivity() {
        MiddlewareProxy.gotoLoginActivity();
    }

    @Override
    public void gotoTHSLoginActivity(com.evtanix.bull.plugininterface.BullTHSUserInterface.THSLoginCallBack callback) {
        MiddlewareProxy.gotoLoginActivity();
        mThsLoginCallBack = callback;
    }

    @Override
    public void gotoTHSLoginActivity(com.evtanix.bull.plugininterface.BullTHSUserInterface.THSLoginCallBackWithCookie callback) {
        MiddlewareProxy.gotoLoginActivity();
        // Replaces any earlier cookie callback that is still waiting to fire.
        thsLoginCallBackWithCookie = callback;
    }

    @Override
    public THSUser getTHSUserInfo() {
        // Stays null when UserManager reports no login, so callers receive null rather than an
        // empty user.
        THSUser user = null;
        if (UserManager.INSTANCE.isLoggedIn()) {
            user = new THSUser();
            user.userId = UserManager.INSTANCE.getUserId();
            user.userName = UserManager.INSTANCE.getUserName();
        }
        return user;
    }

    /**
     * 主动去获取cookie
     */
    @Override
    public void loadCookie() {
        WebViewUtils.loadCookie();
    }

    @Override
    public String getTHSCookie() {
        return CookieProvider.getCookie();
    }

    /**
     * 发送有cookie的回调。
     * 1000ms延迟。
     */
    public static void sendCallBackWithCookieRunnableDelayed() {
        // Created lazily once and then reused, so doCallBackWithCookie can cancel the same object
        // by identity.
        if (callBackWithCookieRunnable == null) {
            callBackWithCookieRunnable = new Runnable() {
                @Override
                public void run() {
                    if (thsLoginCallBackWithCookie != null) {
                        thsLoginCallBackWithCookie.callBackWithCookie(1, CookieProvider.getCookie());
                        thsLoginCallBackWithCookie = null;
                    }
                }
            };
        }
        // Calling this twice posts the runnable twice; the second run finds the callback already
        // cleared and does nothing.
        UiThreadHelper.postDelayed(callBackWithCookieRunnable, COOKIE_CALL_BACK_DELAY);
    }

    public static void doCallBackWithCookie() {
        if (thsLoginCallBackWithCookie != null) {
            if (callBackWithCookieRunnable != null) {
                UiThreadHelper.removeCallbacks(callBackWithCookieRunnable);
            }
            thsLoginCallBackWithCookie.callBackWithCookie(1, CookieProvider.getCookie());
            thsLoginCallBackWithCookie = null;
        }
    }
}
