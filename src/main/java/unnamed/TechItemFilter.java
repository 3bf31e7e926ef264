package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Which indicators the chart and the indicator pages treat specially: the fixed ones (always
 * shown, MA on the K-line 7101 and MACD 7051: MyTechSetting's MACD help opens 7051), those with a setting page, and the indicator
 * platform's (ids from 100000; their detail page uses id - 100000).
 */
public class TechItemFilter {
    /**
     * INSTANCE, instance and filter are the same object.
     */
    public static final TechItemFilter INSTANCE = new TechItemFilter();
    public static final TechItemFilter instance = INSTANCE;
    public static final TechItemFilter filter = INSTANCE;

    /**
     * FIXED_NAMES is parallel: FIXED_NAMES[i] names FIXED_IDS[i]. TechManager indexes both by
     * FIXED_IDS.length, so keep the arrays the same length.
     */
    static final int[] FIXED_IDS = {7101, 7051};
    static final String[] FIXED_NAMES = {"MA", "MACD"};
    /** Indicators with their own setting entry on the indicator page. */
    private static final int[] SETTING_IDS = {7101, 7102, 7051};
    /**
     * Ids at or above this are platform indicators; 100012 opens detail page 12.
     */
    public static final int PLATFORM_ID_BASE = 100000;

    public boolean isPlatformTech(int id) { return id >= PLATFORM_ID_BASE; }

    public boolean isFixedTech(TechItem item) { return item != null && isFixed(item.getId()); }

    private static boolean isFixed(int id) {
        for (int f : FIXED_IDS) {
            if (f == id) {
                return true;
            }
        }
        return false;
    }

    /** An indicator the user may show or hide. */
    public boolean isSelectableTech(TechItem item) { return item != null && !isFixed(item.getId()); }

    /** Whether the curve type is a known indicator (drawn as a graph, not as a time line). */
    public boolean contains(int curveType) {
        // Fixed ids count even when no list holds them. This takes TechManager's lock.
        return isFixed(curveType) || TechManager.getManager().findTech(curveType, TechManager.LIST_ANY) != null;
    }

    public boolean contains(Object curveType) {
        // Only an Integer counts; a Long, or a String of digits, gives false.
        return curveType instanceof Integer && contains(((Integer) curveType).intValue());
    }

    public List<Integer> getSettingTechIds() {
        List<Integer> ids = new ArrayList<>();
        for (int id : SETTING_IDS) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * Returns the stored item, not a copy, or null when no list has it.
     */
    public TechItem getTechItem(int id) { return TechManager.getManager().findTech(id, TechManager.LIST_ANY); }

    /** The name shown for an indicator: its own, else its id. */
    public String getDisplayName(int id, String name) { return name != null && !name.isEmpty() ? name : String.valueOf(id); }

    /** Platform indicators show the info icon (their detail page) instead of a setting icon. */
    public boolean isSpecialInfo(int id) { return isPlatformTech(id); }
}
