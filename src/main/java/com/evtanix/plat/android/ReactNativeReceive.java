/*
 * Records, for each React Native package, whether its initialisation succeeded. For VoiceAssistant
 * it sets the voice flag and fires the voice callback, and on success it also initialises
 * VoiceAssistantManager with MiddlewareProxy.getHexin(). StockRnProject sets the stock flag and
 * fires its callback. Other package names are only logged, and a missing initFinish extra counts
 * as false.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.NetworkStateHelper;
import unnamed.VoiceAssistantManager;

/**
 *react-native 集成到app中
 * 组件对app内其他组件开启广播监听，接收init完成后的广播后做进一步处理
 */
public class ReactNativeReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            boolean inited = BundleExtras.getBooleanExtra(intent, "initFinish", false);
            String pkg = BundleExtras.getStringExtra(intent, "pkgName");
            if ("VoiceAssistant".equals(pkg)) {
                NetworkStateHelper.setVoiceInited(inited);
                NetworkStateHelper.onVoiceInitFinished();
                if (inited) {
                    VoiceAssistantManager.getInstance().init(MiddlewareProxy.getHexin());
                }
            } else if ("StockRnProject".equals(pkg)) {
                NetworkStateHelper.setStockInited(inited);
                NetworkStateHelper.onStockInitFinished();
            }
            Logger2.log("ReactNativeReceive", "onreceive inited=" + inited + " pkg=" + pkg);
        }
    }
}
