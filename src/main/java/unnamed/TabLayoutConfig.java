package unnamed;

import android.util.SparseIntArray;

/** Layout ids that replace a tab's own layout, by layout key (key 4: the news tab, old or revised). */
public final class TabLayoutConfig {
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray();

    private TabLayoutConfig() {
    }

    public static SparseIntArray getLayoutIds() {
        return LAYOUT_IDS;
    }
}
