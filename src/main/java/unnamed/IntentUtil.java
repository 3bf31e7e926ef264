package unnamed;

import android.content.Intent;

/** Reads intent extras without failing on a null intent or a bad parcel. */
public final class IntentUtil {
    private IntentUtil() {
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        // Reading an extra unparcels the bundle, which can throw on a malformed parcel; the
        // default is returned then.
        try {
            return intent.getBooleanExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
