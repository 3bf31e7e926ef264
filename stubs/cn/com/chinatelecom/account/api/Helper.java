/*
 * Stand-in for the telecom sign-in SDK's native helper (a sign-in service's library, not rebuilt; its
 * keys and ciphers live in native code that is not in the tree). It keeps the report uploader's data
 * flow working without a cipher: guulam passes the text on, eneulret stores it as Base64 of its UTF-8
 * bytes (read back through a.c.a), dneulret passes the bytes on.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Helper {
    private Helper() {
    }

    /** Prepares report text for upload (no cipher here: the text itself). */
    public static String guulam(Context context, String text) {
        return text;
    }

    /** Wraps report text for storage: Base64 of its UTF-8 bytes. */
    public static String eneulret(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Unwraps stored bytes (no cipher here: the bytes themselves). */
    public static byte[] dneulret(byte[] data) {
        return data;
    }
}
