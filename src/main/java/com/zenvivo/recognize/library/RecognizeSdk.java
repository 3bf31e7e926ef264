/*
 * Static entry point for the SDK. init rejects a null context and hands it, with the device id and
 * app key, to SdkInitializer. openLog switches the SDK's internal Logger on or off, and
 * getSdkVersion returns a fixed string.
 */
package com.zenvivo.recognize.library;

import android.content.Context;

import com.zenvivo.recognize.library.log.Logger;

/**
 * 此为 SDK 入口类
 */
public class RecognizeSdk {

    /**
     * 初始化 SDK
     */
    public static void init(Context context, String deviceId, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException("Context 参数不可以为空");
        }
        SdkInitializer.initialize(context, deviceId, appKey);
    }

    /**
     * 是否打印 SDK 内部日志
     */
    public static void openLog(boolean isDebug) {
        Logger.setEnabled(isDebug);
    }

    public static String getSdkVersion() {
        return "2.6.1";
    }

}
