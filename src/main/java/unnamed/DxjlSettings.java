package unnamed;

import java.util.List;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class DxjlSettings {
    private static boolean mTopModeEnabled;
    public static boolean isLevel2User() { return false; }
    public static boolean a() { return false; }
    public static boolean isShowOnTop() { return false; }
    public static boolean isKaitongTipClicked() { return false; }
    public static boolean isTopModeEnabled() { return mTopModeEnabled; }
    public static List<Integer> getSelectedItemIds() { return new java.util.ArrayList<>(); }
    public static String getItemName(int p0) { return null; }
    public static boolean isVipItem(int p0) { return false; }
    public static void setTopModeEnabled(boolean p0) { mTopModeEnabled = p0; }
    public static void saveSelectedItemIds(List<Integer> p0) {}
    public static void markKaitongTipClicked() {}
    public static String n() { return null; }
    public static boolean d(int p0) { return false; }
    public static boolean f(int p0) { return false; }
    public static String o() { return null; }
    public static boolean isBuyHidden() { return false; }
    public static boolean isSupported(int p0) { return false; }
    public static boolean isLevel2Enabled() { return false; }
    public static String getTitle(int p0) { return null; }
    public static String getContent(int p0) { return null; }
    public static Object getKey(int p0) { return null; }
    public static boolean getExpandState() { return false; }
    public static int getIndexBarType() { return 0; }
    public static int getSelectorIndex() { return 0; }
    public static boolean isDetailRedTipClicked() { return false; }
    public static boolean isSettingRedTipClicked() { return false; }
    public static void setDetailRedTipClicked() {}
    public static void saveExpandState(boolean p0) {}
    public static void markExpandClicked() {}
    public static void setSettingRedTipClicked() {}
    public static void saveIndexBarType(int p0) {}
    public static Object getDxjlDataIdList() { return null; }
    public static boolean needLevel2(int p0) { return false; }
    public static Object getLevel2Url(int p0) { return null; }
    public static void saveSelectorIndex(int p0) {}
    public static Object getDbwtDataIdList() { return null; }
    public static Object a(boolean p0, String p1) { return null; }
    public static void showTip(Object p0, String p1) {}
    public static Object gotoLevel2Page(Object p0, String p1) { return null; }
    public static Object a(Object p0, String p1) { return null; }
    public static int[] allItemIds;
}
