package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The flash order's position shares (CangweiItem): the user's list in its order, kept in prefs
 * "sp_flashorder_cangwei" as "1/1,1/2,..."; by default 全仓, 1/2, 1/3, 1/4, 1/5.
 */
public final class FlashOrderManager2 {
    private static final FlashOrderManager2 INSTANCE = new FlashOrderManager2();
    private static final String PREFS = "sp_flashorder_cangwei";
    private static final String KEY = "cangwei_list";
    private static final String DEFAULT = "1/1,1/2,1/3,1/4,1/5";
    private List<CangweiItem> cangweiList;

    private FlashOrderManager2() {
    }

    public static FlashOrderManager2 getInstance() {
        return INSTANCE;
    }

    /** A copy of the shares, which the caller may extend. */
    public synchronized List<CangweiItem> getCangweiList() {
        // A copy, so callers can't change the cached list.
        return new ArrayList<>(load());
    }

    /** The shares as the edit grid shows them (a copy too). */
    public synchronized List<CangweiItem> getEditCangweiList() {
        return getCangweiList();
    }

    /** The user may reorder, remove and add shares. */
    public boolean isCangweiEditable() {
        return true;
    }

    /** Saves the shares in the given order; cells that are not shares are left out. */
    public synchronized void saveCangweiList(List<CangweiItem> items) {
        List<CangweiItem> list = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (CangweiItem item : items) {
            // Only share cells are kept; other cells are dropped from the list and from prefs.
            if (item.getType() != CangweiItem.TYPE_CANGWEI) {
                continue;
            }
            list.add(item);
            if (sb.length() > 0) {
                sb.append(',');
            }
            // Written as "numerator/denominator", the form parse reads.
            sb.append(item.getNumerator()).append('/').append(item.getDenominator());
        }
        // The cache is replaced first, so reads see the new list before apply's write lands.
        cangweiList = list;
        // An empty list stores "", which parse reads back as no shares, not the default.
        prefs().edit().putString(KEY, sb.toString()).apply();
    }

    private List<CangweiItem> load() {
        // Prefs are read once; later calls use the cache.
        if (cangweiList == null) {
            cangweiList = parse(prefs().getString(KEY, DEFAULT));
        }
        return cangweiList;
    }

    static List<CangweiItem> parse(String text) {
        List<CangweiItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String part : text.split(",")) {
            String[] f = part.split("/");
            try {
                // A part without "/" or with a non-number throws and is skipped, so one bad entry
                // doesn't lose the rest.
                list.add(new CangweiItem(Integer.parseInt(f[0].trim()), Integer.parseInt(f[1].trim())));
            } catch (RuntimeException e) {
                // a damaged entry is skipped
            }
        }
        return list;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
