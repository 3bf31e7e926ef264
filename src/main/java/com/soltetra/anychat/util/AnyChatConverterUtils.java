/*
 * Turns loosely typed SDK values into numbers without throwing, using 0 where a value does not
 * parse.
 */
package com.soltetra.anychat.util;

/** Number conversions for SDK values that come as numbers or numeric strings; what doesn't parse is 0. */
public final class AnyChatConverterUtils {
    private AnyChatConverterUtils() {
    }

    /**
     * Accepts digits only: "-5", "3.2" and "" all give false.
     */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static int toInt(Object value) {
        // A Number is truncated: 3.9 gives 3.
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            // Text is trimmed, so " 42 " gives 42, while "4.5" fails parseInt and gives 0.
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float toFloat(Object value) {
        if (value instanceof Number) return ((Number) value).floatValue();
        try {
            // "4.5" gives 4.5f; "abc" or null gives 0.
            return value == null ? 0f : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
