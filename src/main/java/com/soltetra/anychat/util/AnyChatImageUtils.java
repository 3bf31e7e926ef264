/*
 * Encodes a bitmap as one line of Base64 JPEG text, or returns null for no bitmap.
 */
package com.soltetra.anychat.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Images sent to the AI services as Base64 JPEG. */
public final class AnyChatImageUtils {
    private AnyChatImageUtils() {
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is JPEG's highest setting; NO_WRAP keeps the Base64 text free of line
        // breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
