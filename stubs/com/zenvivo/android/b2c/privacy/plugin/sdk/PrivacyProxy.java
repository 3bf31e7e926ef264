package com.zenvivo.android.b2c.privacy.plugin.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.wifi.WifiInfo;

/**
 * Stand-in for the privacy plug-in SDK (not served by any registry): the app reads privacy-sensitive
 * values through it. This stand-in passes each read to the system API as it is.
 */
public final class PrivacyProxy {
    private PrivacyProxy() {
    }

    public static String getMacAddress(WifiInfo info) {
        return info.getMacAddress();
    }

    public static ClipData getPrimaryClip(ClipboardManager manager) {
        return manager.getPrimaryClip();
    }
}
