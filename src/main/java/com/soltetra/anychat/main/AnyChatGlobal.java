package com.soltetra.anychat.main;

import android.os.Build;

/** SDK-wide values: the system description that heads the SDK log. */
public final class AnyChatGlobal {
    /**
     * Built once when the class loads, with CRLF line ends. The field is not final, so any code
     * can replace it.
     */
    public static String systemInfo = "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\r\n"
            + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\r\n";

    private AnyChatGlobal() {
    }
}
