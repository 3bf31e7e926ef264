/*
 * Static access to the alert settings. flag, put and the int helpers read and write the
 * dxjl_settings preferences through the application context. Without a context, reads give their
 * defaults and writes are dropped. Selected item ids are stored as a comma-joined string, and top
 * mode is also mirrored in a static field. The other members return fixed values.
 */
package unnamed;

import java.util.List;

/**
 * The short-term alert (DXJL) settings: the user's choices are kept in shared preferences (top
 * mode, the chosen item ids, the red tips and expand state, the index bar type and selector). The
 * item table itself (ids, names, VIP items, level-2 links) is not in the code: those members, and the
 * single-letter ones whose job the callers do not show, keep neutral values.
 */
public class DxjlSettings {
    /**
     * Returns null while AppContextHolder has no context, and every caller checks for that.
     */
    private static android.content.SharedPreferences prefs() {
        android.content.Context c = AppContextHolder.getContext();
        return c == null ? null : c.getSharedPreferences("dxjl_settings", android.content.Context.MODE_PRIVATE);
    }
    private static boolean flag(String key, boolean def) { android.content.SharedPreferences p = prefs(); return p == null ? def : p.getBoolean(key, def); }
    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background.
     */
    private static void put(String key, boolean value) { android.content.SharedPreferences p = prefs(); if (p != null) p.edit().putBoolean(key, value).apply(); }
    /**
     * This mirror of the saved top mode is the default for isTopModeEnabled when the preference is
     * unset or unavailable.
     */
    private static boolean mTopModeEnabled;
    public static boolean isLevel2User() { return false; }
    public static boolean a() { return false; }
    public static boolean isShowOnTop() { return false; }
    public static boolean isKaitongTipClicked() { return flag("kaitong_tip_clicked", false); }
    public static boolean isTopModeEnabled() { return flag("top_mode", mTopModeEnabled); }
    /** The ids of the items the user keeps on (saved as "1,4,7"). */
    public static List<Integer> getSelectedItemIds() {
        List<Integer> ids = new java.util.ArrayList<>();
        android.content.SharedPreferences p = prefs();
        String saved = p == null ? "" : p.getString("selected_ids", "");
        // Pieces that are empty or not numbers are skipped; for example, "1,,x,7" gives [1, 7].
        for (String s : saved.split(",")) {
            try { if (!s.isEmpty()) ids.add(Integer.parseInt(s.trim())); } catch (NumberFormatException ignored) { }
        }
        return ids;
    }
    public static String getItemName(int p0) { return null; }
    /** The item's name in the statistics events: its id. */
    public static String getItemCbasName(int id) { return String.valueOf(id); }
    public static boolean isVipItem(int p0) { return false; }
    /**
     * The static copy is set first, so reads right after match even without preferences.
     */
    public static void setTopModeEnabled(boolean p0) { mTopModeEnabled = p0; put("top_mode", p0); }
    public static void saveSelectedItemIds(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        // A null list or null entries are skipped; for example, [1, null, 7] is saved as "1,7".
        if (ids != null) for (Integer id : ids) if (id != null) sb.append(sb.length() > 0 ? "," : "").append(id);
        android.content.SharedPreferences p = prefs();
        if (p != null) p.edit().putString("selected_ids", sb.toString()).apply();
    }
    public static void markKaitongTipClicked() { put("kaitong_tip_clicked", true); }
    public static String getCjydDataIds() { return null; }
    public static boolean d(int p0) { return false; }
    public static boolean f(int p0) { return false; }
    public static String getDbwtDataIds() { return null; }
    public static boolean isBuyHidden() { return false; }
    public static boolean isSupported(int p0) { return false; }
    public static boolean isLevel2Enabled() { return false; }
    public static String getTitle(int p0) { return null; }
    public static String getContent(int p0) { return null; }
    public static Object getKey(int p0) { return null; }
    public static boolean getExpandState() { return flag("expand_state", false); }
    /**
     * Returns 0 when nothing is saved or there is no context.
     */
    public static int getIndexBarType() { android.content.SharedPreferences p = prefs(); return p == null ? 0 : p.getInt("index_bar_type", 0); }
    public static int getSelectorIndex() { android.content.SharedPreferences p = prefs(); return p == null ? 0 : p.getInt("selector_index", 0); }
    public static boolean isDetailRedTipClicked() { return flag("detail_red_tip", false); }
    public static boolean isSettingRedTipClicked() { return flag("setting_red_tip", false); }
    public static void setDetailRedTipClicked() { put("detail_red_tip", true); }
    public static void saveExpandState(boolean p0) { put("expand_state", p0); }
    public static void markExpandClicked() { put("expand_clicked", true); }
    public static void setSettingRedTipClicked() { put("setting_red_tip", true); }
    public static void saveIndexBarType(int p0) { android.content.SharedPreferences p = prefs(); if (p != null) p.edit().putInt("index_bar_type", p0).apply(); }
    public static Object getDxjlDataIdList() { return null; }
    /** An item's type code as its numeric item id; -1 when it is not a number. */
    public static int parseItemType(String typeCode) {
        // Surrounding spaces are trimmed first, so " 12 " gives 12.
        try { return typeCode == null ? -1 : Integer.parseInt(typeCode.trim()); } catch (NumberFormatException e) { return -1; }
    }
    public static boolean needLevel2(int p0) { return false; }
    public static Object getLevel2Url(int p0) { return null; }
    /**
     * The selector index is saved as an int, and getSelectorIndex reads it back with 0 as the
     * default.
     */
    public static void saveSelectorIndex(int p0) { android.content.SharedPreferences p = prefs(); if (p != null) p.edit().putInt("selector_index", p0).apply(); }
    public static Object getDbwtDataIdList() { return null; }
    public static Object a(boolean p0, String p1) { return null; }
    public static void showTip(Object p0, String p1) {}
    public static Object gotoLevel2Page(Object p0, String p1) { return null; }
    public static Object a(Object p0, String p1) { return null; }
    /**
     * The array is empty, and since the field is public and not final, other code can replace it.
     */
    public static int[] allItemIds = new int[0];
}
