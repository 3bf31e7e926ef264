/*
 * Gives static answers to configuration questions about A50 futures, broker features and trade
 * actions. Every member returns a fixed false, null or empty value except getConfig, which looks
 * up the broker's configuration in BrokerInfoManager. Callers receive null for every action, URL,
 * password rule and QsInfo. The map from getEntryMap is an immutable empty map.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class A50CodeList {
    /**
     * Every flag below is a constant false, whatever broker id is passed.
     */
    public static boolean isAlternateVersion() { return false; }
    public static Action2 getDepositAction() { return null; }
    public static Action2 getWithdrawAction() { return null; }
    public static Action2 getModifyPasswordAction() { return null; }
    public static Action2 getSecurityQuestionAction() { return null; }
    public static boolean needsStrongPassword() { return false; }
    public static boolean supportsOrderModify(String p0) { return false; }
    public static boolean isEnabled() { return false; }
    public static Action2 getFundTransferAction() { return null; }
    public static Object getPasswordRule(String p0) { return null; }
    public static ActionRequest getChangePasswordAction() { return null; }
    public static boolean supportModifyOrder(String p0) { return false; }
    public static boolean isFengkongSupported(String p0) { return false; }
    public static boolean shouldShowChicangTip() { return false; }
    public static boolean supportsModifyOrder(String p0) { return false; }
    public static boolean needsDigitLetterPassword() { return false; }
    public static Action2 getHelpCenterAction(String p0) { return null; }
    public static boolean supportsHistoryQuery(String p0) { return false; }
    /** The HK/US first page's entries by account type; no table of them is in the code, so none. */
    public static java.util.Map<String, java.util.List<TransactionRuleInfo>> getEntryMap() { return java.util.Collections.emptyMap(); }
    /**
     * Like the other action getters, this returns null.
     */
    public static Action2 getAccessFundsAction() { return null; }
    /** The account-opening product of a broker; no broker table is in the code, so none. */
    public static QsInfo getQsInfo(String p0) { return null; }
    /** The broker's HK/US configuration from the broker list. */
    public static QsConfig getConfig(String p0) { return BrokerInfoManager.getInstance().getQsConfig(p0); }
    /**
     * Broker ids are ignored by this and by both URL builders below, which return null.
     */
    public static boolean isHongKong(String p0) { return false; }
    public static String buildUrl(String p0) { return null; }
    public static String buildHelpUrl(String p0) { return null; }
    /** Account codes whose accounts may trade A50 futures; no list is in the code, so none. */
    public static String[] codes = new String[0];
    /**
     * Unlike codes, which is an empty array, these two arrays start as null until something
     * assigns them.
     */
    public static String[] functionButtonTexts;
    public static int[] functionButtonImages;
}
