/*
 * Small HTTP helpers: a GMT time zone constant, a gzip check on an encoding name, and a cached
 * Accept-Language value built from the default locale.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

public class HttpUtils {
    public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");
    public static String cachedLanguage;

    public static boolean isGzipEncoded(String encodingName) {
        return encodingName != null && encodingName.contains("gzip");
    }

    public static String getAcceptLanguage() {
        // Built once and reused while non-empty, so the locale is read only on the first call.
        if (TextUtils.isEmpty(cachedLanguage)) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            StringBuilder stringBuilder = new StringBuilder(language);
            // Language en with country US gives en-US,en; with no country the value is just en.
            if (!TextUtils.isEmpty(country)) {
                stringBuilder.append('-');
                stringBuilder.append(country);
                stringBuilder.append(',');
                stringBuilder.append(language);
            }
            cachedLanguage = stringBuilder.toString();
        }
        return cachedLanguage;
    }
}
