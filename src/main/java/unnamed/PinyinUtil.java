package unnamed;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * The pinyin spelling of a Chinese name for the account-opening forms (e.g. "张三" gives "ZHANG SAN"), made with
 * the platform's ICU Han-Latin transliteration; tone marks are dropped and letters upper-cased.
 */
public final class PinyinUtil {
    /**
     * Built on first use and then reused. The method is synchronized, so only one thread builds or
     * uses it at a time.
     */
    private static Transliterator transliterator;

    private PinyinUtil() {
    }

    public static synchronized String toPinyin(String text) {
        // Null or empty input gives "" without building the transliterator.
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        // Locale.US keeps upper-casing independent of the device language.
        return transliterator.transliterate(text).trim().replaceAll("\\s+", " ").toUpperCase(Locale.US);
    }

    public static String toSpelling(String text) {
        return toPinyin(text);
    }
}
