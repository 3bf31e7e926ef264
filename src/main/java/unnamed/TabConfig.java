package unnamed;

import com.evtanix.plat.monitrade.R;

/** The tabs of the account-opening records page (KaihuRecord): key 0 unfinished, key 1 finished. */
public final class TabConfig {
    /**
     * Array order sets both the index and the key.
     */
    private static final int[] LAYOUTS = {R.layout.view_kaihu_record_unfinished, R.layout.view_kaihu_record_finished};

    private TabConfig() {
    }

    public static int getTabCount() {
        return LAYOUTS.length;
    }

    public static int getTabKey(int index) {
        return index;
    }

    public static int getLayoutId(int index) {
        // An index outside 0..1 throws ArrayIndexOutOfBoundsException.
        return LAYOUTS[index];
    }
}
