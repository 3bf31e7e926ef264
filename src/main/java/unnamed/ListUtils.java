/*
 * Static helpers for the trade pages. The size and emptiness checks treat null as zero or empty.
 * The text and number formatters fall back to "--" or 0 instead of failing. Stock codes are
 * classified by prefix. The trade session's state lives in plain static fields and HashMaps, with
 * no synchronization. resetWeituoState clears the caches and page state, while release clears the
 * connect-type map and the reconnect, refresh and risk flags. Many methods are alternate names
 * that delegate to one implementation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** Size and emptiness checks for lists and arrays, number formats, and the trade session's state. */
public final class ListUtils {
    /** Set when the user must still verify a phone number; the launcher shows the tip once. */
    public static boolean needVerifyPhone;

    /** Trade frames lie in this id range; they go through the trade connection. */
    private static final int TRADE_FRAME_MIN = 2600;
    private static final int TRADE_FRAME_MAX = 3999;
    /**
     * Returned by formatText and the empty-text getters, and read by setProfitText as "no profit".
     */
    private static final String EMPTY = "--";

    /**
     * Written by the setters below. resetWeituoState zeroes only pageMode, pageType and
     * currentPage among these ints, so mode, currentMode, currentType, statusBarMode,
     * titleButtonVisibility and sortMode survive a reset.
     */
    private static int mode;
    private static int currentMode;
    private static int currentPage;
    private static int currentType;
    private static int pageMode;
    private static int pageType;
    private static int statusBarMode;
    private static int titleButtonVisibility;
    private static int sortMode;
    private static boolean locked;
    private static boolean needReconnect;
    private static boolean needRefresh;
    private static boolean needRiskEvaluate;
    private static String marketValue;
    /** Cached holdings and orders, keyed market + ":" + code. */
    private static final Map<String, Object> holdingCache = new HashMap<>();
    /**
     * Same key form as holdingCache; resetWeituoState clears both together.
     */
    private static final Map<String, Object> orderCache = new HashMap<>();
    /** Known Hong Kong connect types of stock codes (0 for none). */
    private static final Map<String, Integer> ggtTypes = new HashMap<>();

    /** The trade login request last sent, with its listener, request kind, account type and extra (kept for its response; no reader is shown). */
    public static LoginStateListener savedLoginListener;
    public static ResponseData savedLoginRequest;
    public static int savedLoginFlag;
    public static int savedLoginAccountType;
    public static Object savedLoginExtra;

    /**
     * All five fields are overwritten together, so only the latest login request is kept and any
     * earlier one is lost.
     */
    public static void saveLoginRequest(LoginStateListener listener, ResponseData request, int flag, int accountType, Object extra) {
        savedLoginListener = listener;
        savedLoginRequest = request;
        savedLoginFlag = flag;
        savedLoginAccountType = accountType;
        savedLoginExtra = extra;
    }

    /** Hears when the notice that the sales department list changed is closed. */
    public interface LoginCallback {
        void onYYBListChangedDialogDismiss();
    }

    /** Accounts (by account number) whose sales department list changed since their last login. */
    private static final java.util.Set<String> yybChanged = new java.util.HashSet<>();
    /** The pages whose header cells are kept for recolouring: the Stock Connect tables (GGT 2370, HGT/SGT 2372/2373), which clear them. */
    private static final java.util.Set<String> THEME_CACHE_PAGES = new java.util.HashSet<>(java.util.Arrays.asList("2370", "2372", "2373"));

    public static boolean containsPage(String pageId) {
        // Ids are compared as strings, so an int page id must be turned into text ("2370") to
        // match; null gives false.
        return pageId != null && THEME_CACHE_PAGES.contains(pageId);
    }

    private ListUtils() {
    }

    public static void markYybListChanged(String account) {
        // Marking an account twice has no extra effect; it stays marked until showYybChangedDialog
        // removes it.
        yybChanged.add(account);
    }

    /** Tells that the sales department list changed and the account must log in again. */
    public static void showYybListChangedDialog(Context context, final LoginCallback callback) {
        // The OK button has no listener of its own and just closes the dialog. The dismiss
        // listener runs whichever way the dialog closes, so the callback fires once per shown
        // dialog.
        new android.app.AlertDialog.Builder(context)
                .setMessage("营业部列表已更新，请重新登录")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> {
                    if (callback != null) {
                        callback.onYYBListChangedDialogDismiss();
                    }
                })
                .show();
    }

    public static void showYybChangedDialog(AccountInfo account, Context context, LoginCallback callback) {
        if (account != null) {
            // Removing before showing means the notice appears once per markYybListChanged; a null
            // account still gets the notice.
            yybChanged.remove(account.getAccount());
        }
        showYybListChangedDialog(context, callback);
    }

    /** True when the account may log in now; when its sales department list changed, shows the notice first and gives false. */
    public static boolean checkYybList(AccountInfo account, Context context, LoginCallback callback) {
        // Example: after markYybListChanged("123"), the first checkYybList for account "123" shows
        // the notice and gives false; the next call gives true.
        if (account != null && yybChanged.contains(account.getAccount())) {
            showYybChangedDialog(account, context, callback);
            return false;
        }
        return true;
    }

    public static boolean checkLogin(AccountInfo account, Context context, LoginCallback callback) {
        return checkYybList(account, context, callback);
    }

    /** The trade account has logged in (this session). */
    public static boolean isWeituoLoggedIn(AccountInfo account) {
        return account != null && account.isLoggedIn();
    }

    public static boolean isEmptyAccount(AccountInfo account) {
        // An account whose number is null or "" counts as empty, the same as a null account.
        return account == null || TextUtils.isEmpty(account.getAccount());
    }

    public static boolean isSupportAccount(AccountInfo account) {
        return !isEmptyAccount(account);
    }

    /** An "elite" account (logged in with CbasParams login type 6); that its nature carries the same number is assumed. */
    public static boolean isEliteAccount(AccountInfo account) {
        return account != null && account.getAccountNature() == 6;
    }

    /** A "caifu" account (logged in with CbasParams login type 9); that its nature carries the same number is assumed. */
    public static boolean isCaifuAccount(AccountInfo account) {
        return account != null && account.getAccountNature() == 9;
    }

    /** An account that is set and has an account number. */
    public static boolean isNotEmpty(AccountInfo account) {
        return !isEmptyAccount(account);
    }

    // ---- sizes ----

    public static int size(Collection<?> c) {
        // Null counts as zero, so a list taken straight from a reply can be sized without a null
        // check.
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    public static int size(Object[] a) {
        return a == null ? 0 : a.length;
    }

    public static int getSize(Collection<?> c) {
        return size(c);
    }

    public static int sizeOf(Collection<?> c) {
        return size(c);
    }

    public static int sizeOf(Object[] a) {
        return size(a);
    }

    public static int length(Object[] a) {
        return size(a);
    }

    public static int getLength(Object[] a) {
        return size(a);
    }

    public static int getArrayLength(Object[] a) {
        return size(a);
    }

    public static int getIntArrayLength(int[] a) {
        return a == null ? 0 : a.length;
    }

    public static boolean hasItems(Object... values) {
        // Tests for nulls, not lengths: hasItems() with no arguments gives true, and an empty list
        // passed as one value counts as present.
        return isAllNotNull(values);
    }

    public static boolean isLengthEnough(int length, Object[] a) {
        // A null array is never long enough; with length 0 the check only asks for a non-null
        // array.
        return a != null && a.length >= length;
    }

    public static boolean isLengthEnough(int length, int[] a) {
        return a != null && a.length >= length;
    }

    /** Every array is there and has exactly count items. */
    public static boolean isAllLengthMatch(int count, String[][] arrays) {
        // An empty outer array passes, since the loop finds nothing to reject. With count 3,
        // {{a,b,c},{d,e,f}} passes and {{a,b,c},null} fails.
        if (arrays == null) {
            return false;
        }
        for (String[] a : arrays) {
            if (a == null || a.length != count) {
                return false;
            }
        }
        return true;
    }

    public static boolean isRowCountMatch(int count, String[][] arrays) {
        return isAllLengthMatch(count, arrays);
    }

    public static boolean columnsMatch(int count, String[][] arrays) {
        return isAllLengthMatch(count, arrays);
    }

    public static boolean isValidRows(int count, String[]... arrays) {
        return isAllLengthMatch(count, arrays);
    }

    public static boolean hasValues(String[][] arrays) {
        // Unlike isAllLengthMatch, an empty outer array fails here. Inner arrays need only be
        // non-null, so empty ones pass.
        return arrays != null && arrays.length > 0 && isAllNotNull((Object[]) arrays);
    }

    // ---- null and empty checks ----

    public static boolean isAllNotNull(Object... values) {
        // A null array gives false, but an empty one gives true because no element is null.
        if (values == null) {
            return false;
        }
        for (Object v : values) {
            if (v == null) {
                return false;
            }
        }
        return true;
    }

    public static boolean allNotNull(Object... values) {
        return isAllNotNull(values);
    }

    public static boolean isAllNotEmpty(String... values) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            // TextUtils.isEmpty is true only for null and "", so " " counts as present;
            // isBlankText is the check that treats spaces as empty.
            if (TextUtils.isEmpty(v)) {
                return false;
            }
        }
        return true;
    }

    public static boolean allNotEmpty(String... values) {
        return isAllNotEmpty(values);
    }

    public static boolean isAllStringsNotEmpty(String... values) {
        return isAllNotEmpty(values);
    }

    public static boolean isAllPresent(String... values) {
        return isAllNotEmpty(values);
    }

    public static boolean isNotEmpty(Object[] values) {
        return values != null && values.length > 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isBlankText(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The items joined by "|" ("" for none). */
    public static String formatList(List<String> items) {
        // ["a","b"] gives "a|b"; an empty list gives "".
        return items == null ? "" : TextUtils.join("|", items);
    }

    /** The items that are not empty, in order. */
    public static String[] removeEmpty(String[] values) {
        // Null input gives an empty array, never null.
        List<String> out = new ArrayList<>();
        if (values != null) {
            for (String v : values) {
                if (!TextUtils.isEmpty(v)) {
                    out.add(v);
                }
            }
        }
        return out.toArray(new String[0]);
    }

    /** The text without spaces. */
    public static String normalizeText(CharSequence text) {
        // \s covers only ASCII whitespace, so "12 34\t" becomes "1234" but the ideographic space
        // U+3000 stays; formatStockName removes that one.
        return text == null ? "" : text.toString().replaceAll("\\s", "");
    }

    public static String formatAccount(String account) {
        return normalizeText(account);
    }

    /** The text, or "--" when there is none. */
    public static String formatText(String text) {
        // The trim applies only after the empty test, so "  " gives "" rather than "--".
        return TextUtils.isEmpty(text) ? EMPTY : text.trim();
    }

    public static String formatValue(String text) {
        return formatText(text);
    }

    /** A stock name without the spaces that trade replies pad it with. */
    public static String formatStockName(String name) {
        // Removes plain and ideographic (U+3000) spaces but keeps tabs; null gives "".
        return name == null ? "" : name.replace(" ", "").replace("\u3000", "");
    }

    /** A stock name as a list shows it (formatStockName). */
    public static String formatName(String name) {
        return formatStockName(name);
    }

    /** A stock code from a trade reply: without padding, "--" when there is none. */
    public static String formatStockCode(String code) {
        // Null becomes "" and then "--"; " 600000 " becomes "600000".
        return formatText(normalizeText(code));
    }

    public static String getEmptyText() {
        return EMPTY;
    }

    public static String getEmptyProfitText() {
        return EMPTY;
    }

    // ---- numbers ----

    public static int toInt(String text) {
        try {
            // trim on null throws, and that is caught with parse errors, so null gives 0; "12.5"
            // also gives 0 because it is not an integer.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int parseIntValue(String text) {
        // Parses as a double and truncates: "12.9" gives 12, "-3.7" gives -3, and values past the
        // int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (int) parseNumber(text);
    }

    public static double parseNumber(String text) {
        try {
            // Null, blank and non-numeric text all give 0, so a real "0" cannot be told apart from
            // bad input.
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String format(String pattern, double value) {
        // A new DecimalFormat is built on each call. It uses the default locale's separators and
        // HALF_EVEN rounding, so 0.125 gives "0.12". The patterns have no grouping, so 12345.6
        // gives "12345.60".
        return new DecimalFormat(pattern).format(value);
    }

    public static String formatDouble(double value) {
        return format("0.00", value);
    }

    public static String formatDecimal(double value) {
        return format("0.00", value);
    }

    /** The account is bound (linked) to the signed-in user; a null account is not. */
    public static boolean isAccountLinked(AccountInfo account) {
        return account != null && account.isBound();
    }

    /** One decimal place (an average count of days). */
    public static String formatShortDecimal(double value) {
        return format("0.0", value);
    }

    public static String formatNumber(double value) {
        return format("0.00", value);
    }

    public static String formatPercent(double value) {
        // The value is already a percent: 12.3 gives "12.30%", not 1230%.
        return format("0.00", value) + "%";
    }

    public static String formatPrice(double value) {
        // Prices keep three decimals: 9.5 gives "9.500".
        return format("0.000", value);
    }

    public static String formatAmount(double value) {
        return format("0.00", value);
    }

    /** Amounts of ten thousand and more in 万, of a hundred million and more in 亿. */
    public static String formatMoney(double value) {
        // The thresholds use the absolute value, so losses get units too: -20000 gives "-2.00万",
        // 123456789 gives "1.23亿", and 9999 gives "9999.00".
        double abs = Math.abs(value);
        if (abs >= 1e8) {
            return format("0.00", value / 1e8) + "亿";
        }
        if (abs >= 1e4) {
            return format("0.00", value / 1e4) + "万";
        }
        return format("0.00", value);
    }

    public static String formatDecimalString(String value) {
        try {
            // " 3.1" gives "3.10"; on any failure the input comes back unchanged, null included.
            return format("0.00", Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** Same stock: equal codes, and equal names where both rows give one. */
    public static boolean isSameStock(String code, String name, String otherCode, String otherName) {
        // Codes must match exactly, and names are compared only when both are given:
        // ("600000","A","600000","") gives true, while ("600000","A","600000","B") gives false.
        if (code == null || code.isEmpty() || !code.equals(otherCode)) {
            return false;
        }
        return name == null || name.isEmpty() || otherName == null || otherName.isEmpty() || name.equals(otherName);
    }

    /** Shows a profit: red when it gains, green when it loses, plain when there is none. */
    public static void setProfitText(TextView view, String profit, Context context) {
        if (view == null) {
            return;
        }
        // A reply of "--" is treated the same as a blank one.
        if (TextUtils.isEmpty(profit) || EMPTY.equals(profit)) {
            view.setText(EMPTY);
            return;
        }
        double d = parseNumber(profit);
        // "+" is added only to positive text that lacks it; negative text keeps its own sign.
        // Unparseable text parses as 0, so it is shown as given.
        view.setText(d > 0 && !profit.startsWith("+") ? "+" + profit : profit);
        // Zero or unparseable profit keeps the view's current colour; green is rgb(0,153,0).
        view.setTextColor(d > 0 ? Color.RED : d < 0 ? Color.rgb(0, 153, 0) : view.getCurrentTextColor());
    }

    public static void showProfit(TextView view, String profit, Context context) {
        setProfitText(view, profit, context);
    }

    /** The most shares that amount buys at price, in whole lots of 100. */
    public static int calcBuyVolume(String price, String amount) {
        double p = parseNumber(price);
        double a = parseNumber(amount);
        if (p <= 0 || a <= 0) {
            return 0;
        }
        // Amount 10000 at price 33: 10000/33 = 303.03, cast to 303, and integer division then
        // gives 300. Casting before dividing is what makes the lot rounding exact.
        return (int) (a / p) / 100 * 100;
    }

    /**
     * The shares to sell: for an amount, amount / price; for a percent, that share of the
     * market value; at most maxVolume, in whole lots of 100 except for all of it.
     */
    public static BigInteger calcSellVolume(String amount, String price, String percent, String marketValue,
                                            String maxVolume, String stockName) {
        // maxVolume goes through a double and is truncated: "1500.9" gives 1500. Bad text gives 0,
        // which caps the result at 0.
        BigInteger max = new BigInteger(String.valueOf((long) parseNumber(maxVolume)));
        BigDecimal shares;
        if (!TextUtils.isEmpty(percent)) {
            BigDecimal pct = BigDecimal.valueOf(parseNumber(percent.replace("%", "")));
            // With max 1050 and "30%": 1050 × 30 / 100 = 315, rounded down to the lot 300. A
            // trailing "%" is stripped before parsing.
            shares = new BigDecimal(max).multiply(pct).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN);
            // At 100% or more the whole max comes back, odd lot included: 1050 rather than 1000.
            if (pct.compareTo(BigDecimal.valueOf(100)) >= 0) {
                return max;
            }
        } else {
            double p = parseNumber(price);
            // A price of zero or less gives 0 shares; amount 10000 at price 12.5 gives 800.
            shares = p <= 0 ? BigDecimal.ZERO
                    : BigDecimal.valueOf(parseNumber(amount)).divide(BigDecimal.valueOf(p), 0, RoundingMode.DOWN);
        }
        // Rounds down to whole lots, then caps at max. Amount 20000 at 12.5 is 1600 shares, capped
        // to a max of 1050, so the cap can still give an odd lot.
        BigInteger lots = shares.toBigInteger().divide(BigInteger.valueOf(100)).multiply(BigInteger.valueOf(100));
        return lots.min(max);
    }

    public static String getMarketValue() {
        // Null after resetWeituoState.
        return marketValue;
    }

    // ---- stock codes ----

    /** Shanghai STAR market codes: 688xxx and 689xxx. */
    public static boolean isKcbStock(String code) {
        // "688001" and "689009" are STAR codes; "600000" is not. The test is on the prefix only,
        // with no check of length.
        return code != null && (code.startsWith("688") || code.startsWith("689"));
    }

    public static boolean isKcbTagEnabled() {
        return true;
    }

    public static boolean isKcbOpen() {
        return true;
    }

    /** Hong Kong codes have five digits. */
    public static boolean isHkStock(String code) {
        // Exactly five digits: "00700" passes, while "600000" and "0700" fail.
        return code != null && code.matches("\\d{5}");
    }

    public static boolean isHkEnabled() {
        return true;
    }

    /** Depositary receipts on the STAR market: 689xxx. */
    public static boolean isKrCode(String code) {
        // Every 689 code also passes isKcbStock.
        return code != null && code.startsWith("689");
    }

    public static boolean isKrTag(String tag) {
        // Only the exact text "1" counts.
        return "1".equals(tag);
    }

    public static boolean isKrEnabled() {
        return true;
    }

    public static boolean isKrMarket() {
        return true;
    }

    public static boolean isLabelEnabled() {
        return true;
    }

    /** The Hong Kong connect type known for the code, 0 for none. */
    public static Observable<Integer> queryStockType(String code) {
        // The lookup runs when this method is called, not on subscribe; Observable.just emits that
        // captured value. A null or unknown code gives 0.
        Integer type = code == null ? null : ggtTypes.get(code);
        return Observable.just(type == null ? 0 : type);
    }

    public static Observable<Integer> requestGgtType(String code) {
        return queryStockType(code);
    }

    public static int toStockType(int type) {
        return type;
    }

    public static int getGgtRequestParam(int type) {
        return type;
    }

    /** Goes to the trade page where an account is added (frame 2601). */
    public static ActionRequest createOpenAccountAction() {
        return new ActionRequest(1, 2601);
    }

    public static boolean isTradeFrame(int frameId) {
        // Both bounds are inclusive: 2601 is a trade frame, 4000 is not.
        return frameId >= TRADE_FRAME_MIN && frameId <= TRADE_FRAME_MAX;
    }

    public static boolean isWeituoFrame(int frameId) {
        return isTradeFrame(frameId);
    }

    // ---- trade session state ----

    public static void setMode(int m) { mode = m; }
    public static void setCurrentMode(int m) { currentMode = m; }
    public static void setCurrentPage(int p) { currentPage = p; }
    public static void setCurrentType(int t) { currentType = t; }
    public static void setPageMode(int m) { pageMode = m; }
    public static void resetPageMode() { pageMode = 0; }
    public static void setPageType(int t) { pageType = t; }
    public static void setStatusBarMode(int m) { statusBarMode = m; }
    public static void setTitleButtonVisibility(int v) { titleButtonVisibility = v; }
    public static void setLocked(boolean l) { locked = l; }
    public static void setNeedReconnect(boolean b) { needReconnect = b; }
    public static void setNeedRefresh(boolean b) { needRefresh = b; }
    public static void setNeedRiskEvaluate(boolean b) { needRiskEvaluate = b; }

    /** Page mode 2 is the simple (bind list) mode. */
    public static boolean isSimpleModeEnabled() { return pageMode == 2; }
    public static boolean isSpecialMode() { return mode == 8; }
    public static boolean isOtherMode() { return currentMode == 3; }
    /** The sales department sort mode. */
    public static int getSortMode() { return sortMode; }

    public static boolean isAccountMenuEnabled() { return true; }
    public static boolean isYybSelectEnabled() { return true; }
    public static boolean supportForeverKeepLogin() { return false; }
    public static boolean isFingerprintLoginEnabled() { return false; }
    public static boolean isNewUser() { return false; }

    public static boolean hasAccount(String account) {
        // True for any non-null account as soon as any holding is cached; the account value itself
        // is not looked up.
        return account != null && !holdingCache.isEmpty();
    }

    public static boolean isYybInfoComplete(String yybName, String account, String yybId, String userId) {
        // All four must be non-empty; a null fails.
        return isAllNotEmpty(yybName, account, yybId, userId);
    }

    /** Shows the verify-phone tip once; true when it was due. */
    public static boolean showVerifyPhoneTip(Activity activity) {
        // Only reports whether the tip is due and does not clear needVerifyPhone; that stays true
        // until showPendingTips resets it.
        return needVerifyPhone && activity != null && !activity.isFinishing();
    }

    public static void showPendingTips(Context context) {
        needVerifyPhone = false;
    }

    public static Object getChengbenCache(Object stockInfo) {
        // The key comes from String.valueOf, so a null stockInfo looks up "null". The lookup hits
        // only when the string form equals a stored "market:code" key.
        return holdingCache.get(String.valueOf(stockInfo));
    }

    public static void clearHoldingCache(String market, String code) {
        // Market "sh" with code "600000" removes "sh:600000"; a missing key is a no-op.
        holdingCache.remove(market + ":" + code);
    }

    public static void clearOrderCache(String market, String code) {
        orderCache.remove(market + ":" + code);
    }

    public static void clearAccountHoldingCache(String account, String qsId) {
        // qsId takes the market's place and account the code's, so ("123","7") removes the key
        // "7:123".
        clearHoldingCache(qsId, account);
    }

    public static void clearAccountOrderCache(String account, String qsId) {
        clearOrderCache(qsId, account);
    }

    /** Leaves the trade session: caches and page state go. */
    public static void exitTrade(boolean clearState) {
        // With false, nothing is reset.
        if (clearState) {
            resetWeituoState();
        }
    }

    public static void exitAccount() {
        resetWeituoState();
    }

    public static void goBack() {
        // Only pageMode is reset; the caches and the other page state stay.
        pageMode = 0;
    }

    public static void resetWeituoState() {
        // Leaves ggtTypes, the mode values, sortMode and the reconnect, refresh and risk flags
        // alone; release clears the map and those flags.
        holdingCache.clear();
        orderCache.clear();
        marketValue = null;
        locked = false;
        pageMode = 0;
        pageType = 0;
        currentPage = 0;
    }

    public static void clear() {
        resetWeituoState();
    }

    public static void release() {
        // Leaves the holding and order caches and the page state untouched; resetWeituoState
        // clears those.
        ggtTypes.clear();
        needReconnect = false;
        needRefresh = false;
        needRiskEvaluate = false;
    }
}
