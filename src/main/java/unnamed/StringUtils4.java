/*
 * Null-tolerant string helpers: content equality for any CharSequence, empty and blank checks, and
 * resource lookups that return "" when the id is not found.
 */
package unnamed;

import android.content.res.Resources;

import androidx.annotation.StringRes;

public final class StringUtils4 {

    public static boolean equalsChars(CharSequence str1, CharSequence str2) {
        boolean result = true;
        // The same reference, including two nulls, is equal. Exactly one null, or different
        // lengths, gives false.
        if (str1 == str2) {
            return true;
        }
        if (!(str1 == null || str2 == null)) {
            int l = str1.length();
            if (l == str2.length()) {
                // Unless both are Strings, characters are compared one by one, so a StringBuilder
                // "ab" equals the String "ab".
                if (!(str1 instanceof String) || !(str2 instanceof String)) {
                    for (int i = 0; i < l; i++) {
                        if (str1.charAt(i) != str2.charAt(i)) {
                            return false;
                        }
                    }
                } else if (!str1.equals(str2)) {
                    result = false;
                }
                return result;
            }
        }
        return false;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static String getStringById(@StringRes int stringId) {
        String str = "";
        try {
            // Only Resources.NotFoundException is caught; any other exception still propagates.
            return AppGlobals.getContext().getResources().getString(stringId);
        } catch (Resources.NotFoundException e) {
            return str;
        }
    }

    public static String getStringFormatted(@StringRes int stringId, Object... formatArgs) {
        String str = "";
        try {
            return AppGlobals.getContext().getString(stringId, formatArgs);
        } catch (Resources.NotFoundException e) {
            return str;
        }
    }

    /**
     * Unlike isEmpty, this treats whitespace-only text as blank. For example, "  \t" gives true
     * here, while isEmpty gives false for it.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
