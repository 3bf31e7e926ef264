package com.soltetra.anychat.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 (UTF-8) of the text messages sent through the SDK's buffer channel. */
public final class AnyChatBase64AndString {
    private AnyChatBase64AndString() {
    }

    public static String getBase64(String text) {
        // Null stays null; NO_WRAP keeps the output on one line.
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Decodes; null for null or input that isn't Base64. */
    public static String getFromBase64(String base64) {
        if (base64 == null) return null;
        try {
            // Bytes that aren't valid UTF-8 become replacement characters, not null.
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 yields null rather than throwing, so callers must check.
            return null;
        }
    }
}
