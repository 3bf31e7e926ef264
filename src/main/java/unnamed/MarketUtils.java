/*
 * Classifies a market id, given as decimal text, by parsing it once in id and checking it against
 * fixed tables of numeric ids. The market predicates combine those tables, and the stock
 * predicates read the market (and sometimes the code) from an EQBasicStockInfo and reuse them. The
 * only state is the constant tables, so calls can come in any order. Text that is null or not a
 * number becomes -1, which no table holds, so every table test is false for it.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Which market a market id (a decimal number as text) stands for, and what the quote pages
 * offer for a stock of that market.
 */
public final class MarketUtils {
    /**
     * The tables hold int literals written in hex, while callers pass decimal text: "17" parses to
     * 17, which is 0x11 in SH_SZ_AB. Some ids sit in more than one table (0x15 in SH_SZ_AB and
     * KCB, 0x30 and 0x31 in SH_SZ_INDEX and BANKUAI), so one market can satisfy several predicates
     * at once.
     */
    private static final int[] SH_SZ_INDEX = {0x10, 0x20, 0x30, 0x31};
    private static final int[] SH_SZ_AB = {0x11, 0x12, 0x15, 0x21, 0x22, 0x25};
    private static final int[] BONDS = {0x13, 0x23};
    private static final int[] FUNDS = {0x14, 0x24};
    private static final int[] KCB = {0x15};
    private static final int[] CYB = {0x25};
    private static final int[] BJ = {0x97};
    private static final int[] XSB = {0x96};
    private static final int[] HK_INDEX = {0xb0};
    private static final int[] HK = {0xb1, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6};
    /**
     * Both ids are also in HK, so a market for which isHkLevel2Market is true is always an
     * isHkMarket market as well.
     */
    private static final int[] HK_LEVEL2 = {0xb1, 0xb2};
    private static final int[] US = {0xa8, 0xa9, 0xaa, 0xab};
    private static final int[] US_INDEX = {0xac};
    private static final int[] UK = {0xae};
    private static final int[] GLOBAL_INDEX = {0x50};
    /**
     * isFuturesMarket joins this table with FUTURES_INDEX and FUTURES_OPTION, and FUTURES_OPTION
     * also counts in isOptionMarket.
     */
    private static final int[] FUTURES = {0x41, 0x42, 0x43, 0x44, 0x45, 0x46};
    private static final int[] FUTURES_INDEX = {0x47};
    private static final int[] FUTURES_OPTION = {0x48};
    private static final int[] OPTIONS = {0x18, 0x28};
    private static final int[] FOREX = {0x70, 0x71};
    private static final int[] GOLD_SPOT = {0x7a};
    private static final int[] GOLD_DEFER = {0x7b};
    private static final int[] SPOT = {0x7c};
    private static final int[] BANKUAI = {0x30, 0x31};

    private MarketUtils() {
    }

    /**
     * Trims before parsing, so " 17 " gives 17, while null or text such as "--" gives -1. Negative
     * text like "-5" parses to -5, which also matches no table because every entry is positive.
     */
    private static int id(String market) {
        if (market == null) {
            return -1;
        }
        try {
            return Integer.parseInt(market.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Whether the market id is one of the given ids (decimal text, compared as numbers). */
    public static boolean isMarketIn(String market, String[] ids) {
        // A negative id (null or unparsable market) returns false here, so this method never
        // treats two unparsable strings as equal.
        int id = id(market);
        if (id < 0 || ids == null) {
            return false;
        }
        for (String s : ids) {
            // Each candidate is parsed as well, so "017" in ids matches market "17". An unparsable
            // candidate becomes -1 and cannot equal the non-negative id.
            if (id(s) == id) {
                return true;
            }
        }
        return false;
    }

    /** Whether the market id is one of the given numeric ids. */
    public static boolean containsMarket(String market, int[] ids) {
        // Checks for a null table first, because in iterates the array without a check.
        return ids != null && in(market, ids);
    }

    /** A market where condition orders can be set (ids as in TradeConstants.TJD_MARKET). */
    public static boolean isTjdSupported(String market, String[] ids) {
        return isMarketIn(market, ids);
    }

    public static boolean isTjdSupported(EQBasicStockInfo info) {
        // A null stock gives a null market, which id turns into -1, so the answer is false.
        return isTjdSupported(market(info), TradeConstants.TJD_MARKET);
    }

    private static boolean in(String market, int[] ids) {
        // There is no null check on ids: every call passes one of this class's tables or an inline
        // array, and containsMarket checks for null first.
        int id = id(market);
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    private static String market(EQBasicStockInfo info) {
        return info == null ? null : info.mMarket;
    }

    public static boolean matchMarket(String market, String other) {
        // A null market gives false. A non-null market that does not parse equals any unparsable
        // or null other, since both sides become -1.
        return market != null && id(market) == id(other);
    }

    public static String getMarketCode(String market) {
        // The Shanghai ids (0x10 to 0x15) are tested before the Shenzhen ones (0x20 to 0x25);
        // "33", which is 0x21, gives "SZ". isHk covers both HK stock and HK index ids, and a
        // market that matches nothing gives the empty string.
        if (in(market, new int[]{0x10, 0x11, 0x12, 0x13, 0x14, 0x15})) {
            return "SH";
        }
        if (in(market, new int[]{0x20, 0x21, 0x22, 0x23, 0x24, 0x25})) {
            return "SZ";
        }
        if (isBjMarket(market)) {
            return "BJ";
        }
        return isHk(market) ? "HK" : isUsMarket(market) ? "US" : "";
    }

    // ---- markets ----

    public static boolean isIndexMarket(String m) { return in(m, SH_SZ_INDEX) || in(m, HK_INDEX) || in(m, US_INDEX) || in(m, GLOBAL_INDEX); }
    /** B-share codes: 900xxx in Shanghai, 200xxx in Shenzhen. */
    public static boolean isBStock(String code) { return code != null && code.matches("(900|200)\\d{3}"); }
    /**
     * String.matches needs the whole string to fit, so "600000" passes while " 600000" and the
     * seven-digit "6000001" fail.
     */
    public static boolean isAStockCode(String code) { return code != null && code.matches("(00|30|60|68)\\d{4}"); }
    /**
     * Joins the index, A/B share, bond, fund and BJ tables, so index ids count as Chinese markets
     * too.
     */
    public static boolean isCnMarket(String m) { return in(m, SH_SZ_INDEX) || in(m, SH_SZ_AB) || in(m, BONDS) || in(m, FUNDS) || in(m, BJ); }
    /**
     * Uses a range instead of a table: every id from 0x20 to 0x25 inclusive, decimal 32 to 37, so
     * "37" is true and "38" false.
     */
    public static boolean isSzMarket(String m) { int i = id(m); return i >= 0x20 && i <= 0x25; }
    public static boolean isKcbMarket(String m) { return in(m, KCB); }
    public static boolean isCybMarket(String m) { return in(m, CYB); }
    public static boolean isBjMarket(String m) { return in(m, BJ); }
    public static boolean isBondMarket(String m) { return in(m, BONDS); }
    public static boolean isFundMarket(String m) { return in(m, FUNDS); }
    public static boolean isBanKuaiMarket(String m) { return in(m, BANKUAI); }
    public static boolean isHkMarket(String m) { return in(m, HK); }
    public static boolean isHkIndex(String m) { return in(m, HK_INDEX); }
    public static boolean isHk(String m) { return isHkMarket(m) || isHkIndex(m); }
    public static boolean isHkLevel2Market(String m) { return in(m, HK_LEVEL2); }
    public static boolean isUSMarket(String m) { return in(m, US); }
    public static boolean isUsMarket(String m) { return in(m, US); }
    public static boolean isUsIndex(String m) { return in(m, US_INDEX); }
    /**
     * Takes an optional leading dot and must match the whole code, e.g. ".DJI" or "NDX"; lower
     * case does not match.
     */
    public static boolean isUsIndexCode(String code) { return code != null && code.matches("\\.?(DJI|IXIC|INX|SPX|NDX)"); }
    public static boolean isHkUsMarket(String m) { return isHk(m) || isUsMarket(m) || isUsIndex(m); }
    public static boolean isForeignMarket(String m) { return isHkUsMarket(m) || in(m, UK) || in(m, GLOBAL_INDEX); }
    public static boolean isGlobalIndexMarket(String m) { return in(m, GLOBAL_INDEX); }
    public static boolean isFuturesMarket(String m) { return in(m, FUTURES) || in(m, FUTURES_INDEX) || in(m, FUTURES_OPTION); }
    public static boolean isFuturesIndexMarket(String m) { return in(m, FUTURES_INDEX); }
    public static boolean isFuturesOptionMarket(String m) { return in(m, FUTURES_OPTION); }
    public static boolean isOptionMarket(String m) { return in(m, OPTIONS) || in(m, FUTURES_OPTION); }
    public static boolean isForexMarket(String m) { return in(m, FOREX); }
    public static boolean isGoldSpotMarket(String m) { return in(m, GOLD_SPOT); }
    public static boolean isGoldDeferMarket(String m) { return in(m, GOLD_DEFER); }
    public static boolean isGoldMarket(String m) { return isGoldSpotMarket(m) || isGoldDeferMarket(m); }
    /**
     * Spot includes both gold tables, so isSpecialMarket already covers gold through this check.
     */
    public static boolean isSpotMarket(String m) { return in(m, SPOT) || isGoldMarket(m); }
    /** Markets quoted with a price only: forex, gold, spot and global indexes. */
    public static boolean isSpecialMarket(String m) { return isForexMarket(m) || isSpotMarket(m) || isGlobalIndexMarket(m); }
    public static boolean isSpecialMarket(EQBasicStockInfo info) { return isSpecialMarket(market(info)); }
    public static boolean isSupported(String m) { return isCnMarket(m) || isHkUsMarket(m); }
    public static boolean isSupportedMarket(String m) { return isSupported(m); }
    public static boolean isSupportedMarket(int m) { return isSupported(String.valueOf(m)); }
    public static boolean isSuspendedMarket(String m) { return isXsb(m); }
    public static boolean isVoiceAssistantMarket(String m) { return isCnMarket(m) || isHk(m); }
    /** Markets whose time-sharing chart has the extended (before and after hours) periods. */
    public static boolean isExpandPeriodMarket(String m) { return isUsMarket(m); }
    public static boolean hasExpandPeriods(String m) { return isExpandPeriodMarket(m); }
    public static boolean isFullSpeedMarket(String m) { return in(m, SH_SZ_AB); }
    /** A Shanghai or Shenzhen A or B share market. */
    public static boolean isAShareMarket(String m) { return in(m, SH_SZ_AB); }
    public static boolean isFullSpeedSupportedMarket(String m) { return isFullSpeedMarket(m); }
    public static boolean isFlashOrderRestrictedMarket(String m) { return isBondMarket(m) || isFundMarket(m); }
    /**
     * Also true for a null or unparsable market, since that market fails both tests.
     */
    public static boolean isFlashOrderUnsupportedMarket(String m) { return !isCnMarket(m) && !isHkUsMarket(m); }
    public static boolean isFlashOrderUnsupportedCode(String code, String m) { return isFlashOrderUnsupportedMarket(m) || TextUtils.isEmpty(code); }
    /**
     * A null stock counts as unsupported. Index markets are refused even when their market would
     * otherwise be supported.
     */
    public static boolean isFlashOrderUnsupportedStock(EQBasicStockInfo info) {
        return info == null || isFlashOrderUnsupportedCode(info.mStockCode, info.mMarket) || isIndexMarket(info.mMarket);
    }
    public static boolean isJetonSupported(String m) { return in(m, SH_SZ_AB) || isBjMarket(m); }
    public static boolean isMaijijinMarket(String m) { return isFundMarket(m); }
    public static boolean isMaijijinHidden(String m) { return !isFundMarket(m); }
    public static boolean isSqjzMarket(String m) { return isFundMarket(m); }
    public static boolean isTtmMarket(String m) { return in(m, SH_SZ_AB) || isHkMarket(m); }
    public static boolean isYidangMarket(String m) { return isHkMarket(m) || isUsMarket(m); }
    public static boolean isTempTagMarket(String m) { return isCnMarket(m); }
    public static boolean usesStockCodeRequest(String m) { return isHkUsMarket(m); }
    /** Markets whose web tab pages take the stock code (q) and the market (o). */
    public static boolean q(String m) { return isHkMarket(m); }
    public static boolean o(String m) { return isUsMarket(m); }
    private static boolean isXsb(String m) { return in(m, XSB); }

    // ---- stocks ----

    public static boolean isValidStockInfo(EQBasicStockInfo info) {
        // Only the code is checked, so a stock with a null or unparsable market still passes.
        return info != null && !TextUtils.isEmpty(info.mStockCode);
    }

    public static boolean isHkStock(String m) { return isHk(m); }
    public static boolean isHkStock(EQBasicStockInfo info) { return isHk(market(info)); }
    public static boolean isUsMarket(EQBasicStockInfo info) { return isUsMarket(market(info)); }
    public static boolean isUsStock(EQBasicStockInfo info) { return isUsMarket(market(info)); }
    public static boolean isUkStock(EQBasicStockInfo info) { return in(market(info), UK); }
    public static boolean isHsaStock(EQBasicStockInfo info) { return in(market(info), SH_SZ_AB); }
    /**
     * Checks the market first and otherwise asks ListUtils about the code, so a stock with an
     * unparsable market can still count when its code qualifies.
     */
    public static boolean isKcbStock(EQBasicStockInfo info) { return info != null && (isKcbMarket(info.mMarket) || ListUtils.isKcbStock(info.mStockCode)); }
    public static boolean isFutures(EQBasicStockInfo info) { return isFuturesMarket(market(info)); }
    /**
     * An exact, case-sensitive match on the code; the market is not looked at.
     */
    public static boolean isA50Stock(EQBasicStockInfo info) { return info != null && "CN0Y".equals(info.mStockCode); }
    public static boolean isTspStock(EQBasicStockInfo info) { return isHkMarket(market(info)); }
    public static boolean isVaStock(EQBasicStockInfo info) { return isCnMarket(market(info)); }
    public static boolean isFreeAccessStock(EQBasicStockInfo info) { return isUsIndex(market(info)); }
    /** Special codes are the continuous contracts, marked with '@'. */
    public static boolean isSpecialStockCode(String code) { return code != null && code.startsWith("@"); }
    public static boolean isSpecialCode(String code) { return isSpecialStockCode(code); }
    public static boolean isSpecialStock(EQBasicStockInfo info) { return info != null && isSpecialStockCode(info.mStockCode); }
    public static boolean isNoDstxStock(EQBasicStockInfo info) { return isUsIndex(market(info)) || isSpecialStock(info); }
    /**
     * True for a null stock, for price-only markets and for '@' codes.
     */
    public static boolean isExcludedStock(EQBasicStockInfo info) { return info == null || isSpecialMarket(info.mMarket) || isSpecialStock(info); }
    /**
     * True for a null stock, index markets and bond markets. isExcludedCategory is true when
     * either this or isExcludedStock holds.
     */
    public static boolean isExcludedKind(EQBasicStockInfo info) { return info == null || isIndexMarket(info.mMarket) || isBondMarket(info.mMarket); }
    public static boolean isExcludedCategory(EQBasicStockInfo info) { return isExcludedStock(info) || isExcludedKind(info); }
    public static boolean hasExtendedQuote(EQBasicStockInfo info) { return isUsMarket(market(info)); }
    public static boolean isConditionOrderSupported(EQBasicStockInfo info) { return isHsaStock(info); }
    public static boolean isTradeSupported(EQBasicStockInfo info) { return !isFlashOrderUnsupportedStock(info); }
    /**
     * A null stock counts as unsupported, and so does any price-only market from isSpecialMarket.
     */
    public static boolean isPanInfoUnsupported(EQBasicStockInfo info) { return info == null || isSpecialMarket(info.mMarket); }
    public static boolean isPredictionSupported(EQBasicStockInfo info) { return isHsaStock(info); }
    public static boolean isSupportFormStock(EQBasicStockInfo info) { return isHsaStock(info); }
    public static boolean isSupportQuestion(EQBasicStockInfo info) { return isHsaStock(info); }
    /**
     * Valuation takes HK stocks as well as Shanghai/Shenzhen A and B shares, and isHk includes the
     * HK index id.
     */
    public static boolean isSupportValuation(EQBasicStockInfo info) { return isHsaStock(info) || isHkStock(info); }
    public static boolean isUsFenShiJsStock(EQBasicStockInfo info) { return isUsStock(info); }
    public static boolean isVoiceAccessSupported(EQBasicStockInfo info) { return isVoiceAssistantMarket(market(info)); }
    public static boolean isZhenguUnsupported(EQBasicStockInfo info) { return !isHsaStock(info); }
    public static boolean isZhenguHidden(EQBasicStockInfo info) { return isZhenguUnsupported(info); }
    /**
     * A null stock gives false, and index ids pass because isCnMarket includes them.
     */
    public static boolean needRequestData(EQBasicStockInfo info) { return info != null && isCnMarket(info.mMarket); }
    public static boolean needsTimeScaleReset(EQBasicStockInfo info) { return isExpandPeriodMarket(market(info)); }
    /**
     * True for a stock that isKcbStock accepts (by market or by code) or for one in the CYB
     * market; a null stock gives false.
     */
    public static boolean supportsAfterHoursTrading(EQBasicStockInfo info) { return isKcbStock(info) || isCybMarket(market(info)); }
    public static boolean supportsBigOrder(EQBasicStockInfo info) { return isHsaStock(info); }
    public static boolean supportsLimitUpData(EQBasicStockInfo info) { return isHsaStock(info); }
}
