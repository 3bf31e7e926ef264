/*
 * Keeps the two lists of third-party account entries that the holdings page and the first page
 * hand in. It also shows a stock's trade notice in a dialog on the UI thread, reads the current
 * trade account's type and the stored IP area, and loads broker logos into image views. The
 * handlers swap the volatile list references whole, so readers see either the old list or the new
 * one, never a half-built one. Logo loading turns a broker id into a URL through
 * AccountInfoRegistry before ImageLoader fetches it. Most other members return null, false or
 * zero, or do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Members whose job the callers do not show keep neutral values. */
public class AccountTypeUtil {
    /** The third-party (money-sweep) accounts and the entries the last HK/US asset reply carried (data 2947). */
    private static volatile java.util.List<ThirdAccountInfo> sThirdAccounts = new java.util.ArrayList<>(), sEntryInfos = new java.util.ArrayList<>();
    /** Keeps the holdings page's third-party accounts; what the page shows for them (keys, texts) is not known. */
    public static void handleThirdAccounts(Context c, java.util.List<ThirdAccountInfo> accounts) { sThirdAccounts = accounts != null ? accounts : new java.util.ArrayList<>(); }
    /** Keeps the first page's entry infos; what the page shows for them is not known. */
    public static void handleEntryInfos(Context c, java.util.List<ThirdAccountInfo> entries) { sEntryInfos = entries != null ? entries : new java.util.ArrayList<>(); }
    /**
     * Returns the stored list itself, not a copy. It is never null, because the field starts as an
     * empty list and the handlers replace null with one.
     */
    public static java.util.List<ThirdAccountInfo> getThirdAccounts() { return sThirdAccounts; }
    /**
     * Also the stored list itself, and never null for the same reason.
     */
    public static java.util.List<ThirdAccountInfo> getEntryInfos() { return sEntryInfos; }
    /**
     * Shows the stock's trade notice (the order page's reply data 4019) in a dialog titled with the stock's name, when
     * the notice has text. Whether buy and sell notices differ is not shown: buy changes nothing.
     */
    public static void showTradeInfo(Context c, TradeInfo info, boolean buy, EQBasicStockInfo stock) {
        // Nothing is shown when there is no context, no notice, or a notice whose text is null or
        // empty.
        if (c == null || info == null || android.text.TextUtils.isEmpty(info.getText())) return;
        // With no stock or no stock name the dialog has an empty title rather than a null one.
        String title = stock != null && stock.mStockName != null ? stock.mStockName : "";
        // Posting lets callers on any thread use this; the dialog is built and shown later on the
        // UI thread, with the platform's OK string as its button text.
        UiThreadHelper.post(
                () -> DialogFactory.createDialog(c, title, info.getText(), c.getString(android.R.string.ok)).show());
    }
    /** The current trade account's type code as text (see getWeituoType), null without an account. */
    public static String getWeituoTypeText() { int type = getWeituoType(); return type == 0 ? null : String.valueOf(type); }
    /**
     * From here on, members that only return null, false or zero, or do nothing, do not read their
     * arguments.
     */
    public static String getAccountType() { return null; }
    public static String formatStockCode(String p0) { return null; }
    public static String convertStockCode(String p0) { return null; }
    public static String buildStatKey(String p0) { return null; }
    public static String formatPrice(String p0) { return null; }
    public static String buildStatKey(String p0, String p1) { return null; }
    public static String getCurrentQsId() { return null; }
    public static int getMarketType() { return 0; }
    public static String getTransId() { return null; }
    public static void setDialogVisible(boolean p0, Dialog p1) {}
    public static int getRequestId(Object p0) { return 0; }
    public static String getAccountCode() { return null; }
    public static Object getTypeTag() { return null; }
    public static void getInstanceId(Object p0) {}
    public static void callHotline(String p0, Object p1) {}
    public static boolean isSpecialCostType() { return false; }
    public static Object getStatisticsTag(String p0) { return null; }
    public static String getCurrencyType() { return null; }
    public static void updateTitle(String p0, TextView p1, Context p2, boolean p3, boolean p4) {}
    public static String getTypeSuffix() { return null; }
    /** The current trade account's type (the HK/US pages read 4 as Hong Kong, 3 as US); 0 without an account. That the account's type numbers match is assumed. */
    public static int getWeituoType() {
        // Example: a current account of type 4 gives 4, and getWeituoTypeText turns that into "4".
        // An account whose type is 0 cannot be told apart from having no account.
        AccountInfo account = TradeAccountManager.getInstance().getCurrentAccount();
        return account != null ? account.getAccountType() : 0;
    }
    public static String getQsId() { return null; }
    public static void setAvailableTitle(String p0, TextView p1, Context p2, boolean p3, boolean p4) {}
    public static Object getAccountTypeTag() { return null; }
    public static boolean isSimulatedTrade() { return false; }
    public static int getPageType() { return 0; }
    public static int getLoginMode() { return 0; }
    public static void setupBottomDialog(Dialog p0, Context p1) {}
    public static String getStockType(String p0) { return null; }
    public static Object getPageCbasTag() { return null; }
    public static boolean isMoniAccount() { return false; }
    public static String convertMarketId(String p0) { return null; }
    public static void showAccountTitle(String p0, TextView p1, Context p2, boolean p3, boolean p4) {}
    public static Object buildStatisticsKey(String p0, String p1) { return null; }
    public static void callCustomerService(String p0, Context p1) {}
    public static String getCurrency() { return null; }
    public static void clearAccountData(String p0, String p1) {}
    /** The user's IP area that IpAreaClient stored in the runtime data; UNKNOWN until it is known. */
    public static com.evtanix.android.component.hangqing.hkus.model.IpAreaClient.IpArea getIpArea() {
        // A missing runtime data manager and a missing stored area both fall back to UNKNOWN, so
        // this method never returns null.
        RuntimeDataManager m = com.evtanix.middleware.MiddlewareProxy.getmRuntimeDataManager();
        com.evtanix.android.component.hangqing.hkus.model.IpAreaClient.IpArea area = m == null ? null : m.getIpArea();
        return area != null ? area : com.evtanix.android.component.hangqing.hkus.model.IpAreaClient.IpArea.UNKNOWN;
    }
    public static String formatHkStockCode(String p0) { return null; }
    public static void onStockChanged(String p0, String p1) {}
    public static boolean isSpecialAccount() { return false; }
    public static void showDialog(Dialog p0, Object p1) {}
    public static void switchAccount(String p0, Object p1) {}
    public static void setupDialog(Dialog p0, Object p1) {}
    public static void callServicePhone(String p0, Object p1) {}
    public static void callService(String p0, Object p1) {}
    public static Object getChengbenCache(AccountInfo p0, EQBasicStockInfo p1) { return null; }
    public static boolean isSupportedQs(Object p0) { return false; }
    public static boolean isSupportedQs(String p0) { return false; }
    public static CharSequence formatTradeMoney(String p0, String p1, int p2) { return null; }
    public static CharSequence getTradeMoneyText(String p0, String p1, int p2) { return null; }
    public static CharSequence buildMoneyText(String p0, String p1, int p2) { return null; }

    /**
     * Shows a broker's logo in the view: the key is the logo's URL, or a broker id whose logo URL
     * comes from the broker list. The loader argument is the caller's (its loader or presenter);
     * the picture is loaded with ImageLoader, from memory when it is there.
     */
    public static void loadImage(Object loader, String key, android.widget.ImageView view) {
        // A null key or view leaves the view untouched.
        if (key == null || view == null) return;
        String url = key;
        // Any key starting with "http" (so "https" too) is used as the URL. Example: key "123" is
        // looked up with getByQsId, and an unknown broker or one without logoUrl returns with the
        // view unchanged.
        if (!key.startsWith("http")) {
            AccountInfo2 broker = AccountInfoRegistry.getInstance().getByQsId(key);
            if (broker == null || broker.logoUrl == null) return;
            url = broker.logoUrl;
        }
        // Only a non-null bitmap is set; a null result leaves whatever picture the view already
        // shows.
        android.graphics.Bitmap bitmap = ImageLoader.loadBitmap(url, view, 0);
        if (bitmap != null) view.setImageBitmap(bitmap);
    }

    /**
     * Same as loadImage, so qsId may also be a full URL.
     */
    public static void loadLogo(Object loader, String qsId, android.widget.ImageView view) { loadImage(loader, qsId, view); }

    /**
     * Another name for loadImage, with the same key rules.
     */
    public static void loadQsLogo(Object loader, String qsId, android.widget.ImageView view) { loadImage(loader, qsId, view); }
}
