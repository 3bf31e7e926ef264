package com.evtanix.performancemonitor.utils;

/** Masks a user id before it leaves the phone: a Caesar shift of its digits and letters. */
public final class CaserEncryUtil {
    private static final int SHIFT = 3;

    private CaserEncryUtil() {
    }

    /**
     * Digits shift mod 10 and letters mod 26, keeping case: "a1Z9" becomes "d4C2". Other
     * characters pass unchanged; null gives null.
     */
    public static String caserEncry(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append((char) ('0' + (c - '0' + SHIFT) % 10));
            } else if (c >= 'a' && c <= 'z') {
                sb.append((char) ('a' + (c - 'a' + SHIFT) % 26));
            } else if (c >= 'A' && c <= 'Z') {
                sb.append((char) ('A' + (c - 'A' + SHIFT) % 26));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
