/*
 * Entry point for the longSpeech package: it rejects a null context, forwards the keys to the
 * shared SdkInitializer, and toggles LogUtil output.
 */
package com.zenvivo.recognize.library.longSpeech;

import android.content.Context;

import com.zenvivo.recognize.library.SdkInitializer;
import com.zenvivo.recognize.library.longSpeech.util.LogUtil;

public class RecognizeSdk {
    /** 初始化 SDK */
    public static void init(Context context, String mApiKey,String mAppId) {
        if (context == null) throw new IllegalArgumentException("Context 参数不可以为空");
        SdkInitializer.initialize(context, mApiKey, mAppId);
    }

    /** 开启日志打印 */
    public static void openLog(boolean open) {
        LogUtil.setLogEnabled(open);
    }

    public static String getSdkVersion() {
        // Returns a fixed constant; nothing is computed.
        return "";
    }
}
