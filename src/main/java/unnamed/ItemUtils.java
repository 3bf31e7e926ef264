package unnamed;

import android.text.TextUtils;

/**
 * Orders and matches the danmaku engine's items (DanmakuDisplayItem) in its sorted sets: by the time
 * an item enters, then its text, then the item itself. Two items are the same when they are one
 * object or show the same text.
 */
public final class ItemUtils {
    private ItemUtils() {
    }

    public static boolean isSameItem(DanmakuDisplayItem a, DanmakuDisplayItem b) {
        // Two distinct items whose text is null are never the same; only the same object matches
        // then.
        return a == b || (a != null && b != null && a.text != null && TextUtils.equals(a.text, b.text));
    }

    public static int compare(DanmakuDisplayItem a, DanmakuDisplayItem b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        int c = Long.compare(a.getTime(), b.getTime());
        if (c != 0) return c;
        // String.valueOf turns a null text into "null", so it sorts as that word instead of
        // throwing.
        c = String.valueOf(a.text).compareTo(String.valueOf(b.text));
        // The last tie-break keeps distinct items with equal time and text apart in a sorted set;
        // colliding identity hashes still compare equal.
        return c != 0 ? c : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    }
}
