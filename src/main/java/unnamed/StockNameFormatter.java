package unnamed;

import android.text.TextUtils;

/** Display name of a stock: the trimmed name, or the code when the name is empty. */
public final class StockNameFormatter {
    private StockNameFormatter() {
    }

    public static String format(String code, String name) {
        // A name of only whitespace counts as empty. A null code gives "", never null.
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return code == null ? "" : code;
        }
        return name.trim();
    }
}
