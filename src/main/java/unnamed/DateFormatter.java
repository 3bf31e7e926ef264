package unnamed;

import org.json.JSONObject;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class DateFormatter {
    public static void saveValue(int p0, int p1) {}
    public static int randomIndex(int p0, int p1) { return 0; }
    public static int getSavedValue(int p0, int p1) { return 0; }
    public static String padDigits(String p0) { return null; }
    public static String formatCurrentTime(boolean p0, String p1) { return null; }
    public static Object formatMarket(String p0) { return null; }
    public static String getPriceTypeText(String p0) { return null; }
    public static String convertFormat(String p0, String p1) { return null; }
    public static int getSelectedIndex(int p0, int p1) { return 0; }
    public static String getToday(boolean p0, String p1) { return null; }
    public static String buildRequestJson(JSONObject p0, boolean p1, boolean p2) { return null; }
    public void saveSelectedIndex(int p0, int p1) {}
    public static String formatRequest(JSONObject p0, boolean p1, boolean p2) { return null; }
}
