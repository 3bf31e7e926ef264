package com.soltetra.anychat.util;

/** Text for an SDK result code. */
public final class AnyChatErrorMsg {
    private AnyChatErrorMsg() {
    }

    public static String getErrorMsg(int code) {
        // Only 0 reads as success; any other code, negative too, shows with its number.
        return code == 0 ? "成功" : "错误码: " + code;
    }
}
