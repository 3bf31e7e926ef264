package unnamed;

import android.os.Bundle;

/** Null-safe reads of a Bundle: a missing bundle or key gives null or 0. */
public final class IntentExtras {
    private IntentExtras() {
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }

    public static String getStringExtra(Bundle bundle, String key) {
        return getString(bundle, key);
    }

    public static int getInt(Bundle bundle, String key) {
        // A missing key also reads 0, so 0 cannot be told apart from an absent value.
        return bundle == null ? 0 : bundle.getInt(key);
    }
}
