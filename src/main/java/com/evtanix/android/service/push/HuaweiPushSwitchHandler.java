/*
 * Keeps an in-memory flag saying whether the Huawei push channel may be used, set from switch
 * messages and saved to shared preferences. onReceiveSwitch writes to preferences only when the
 * value changes. isAbleToUseNCFromCache reloads the flag and overwrites the memory copy, so
 * isAbleToUseNC returns whichever came last: a received switch or a cache read.
 */
package com.evtanix.android.service.push;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BasePushSwitchHandler;
import unnamed.SharedPrefsHelper;

/**
 * 华为推送开关
 *
 */
public class HuaweiPushSwitchHandler extends BasePushSwitchHandler {

    /** 是否可以使用华为push的标志 */
    private static boolean ableToUseNC = false;

    @Override
    public void onReceiveSwitch(int switchKey) {
        boolean switchOpen = isSwitchOn(switchKey);
        // Comparing first skips the preferences write when a switch repeats the current value.
        if (ableToUseNC != switchOpen) {
            ableToUseNC = switchOpen;
            saveHuaweiSwitchToCache(ableToUseNC);
        }
    }

    /**
     * 返回是否可以使用华为push 的标志值(内存中的值)**/
    public static boolean isAbleToUseNC() {
        return ableToUseNC;
    }

    /**
     * 返回是否可以使用华为push 的标志值(从缓存中取值)
     * @return 是否可以使用华为push
     */
    public static boolean isAbleToUseNCFromCache() {
        // Falls back to false when nothing has been saved yet, and the read value replaces the
        // in-memory flag.
        ableToUseNC = SharedPrefsHelper.getBoolean("huawei_nc_push_name",
                "huawei_nc_push_key", false);
        return ableToUseNC;
    }

    /**
     * 把能否使用华为push的标志保存到缓存中
     */
    private static void saveHuaweiSwitchToCache(final boolean able) {
        Activity currentActivity = MiddlewareProxy.getCurrentActivity();
        SharedPrefsHelper.putBoolean(currentActivity, "huawei_nc_push_name",
                "huawei_nc_push_key", able);

    }
}
