package unnamed;

/**
 * A broker (qs) and, for a login record, the account there: the broker's id, names and logo, the
 * branch (yyb), and what the account is opened for.
 */
public class AccountInfo2 {
    /**
     * Types are matched by exact, case-sensitive equals. "HKUS" counts for both HK and US, and a
     * null accountType matches none.
     */
    public static final String TYPE_HK = "HK";
    public static final String TYPE_US = "US";
    public static final String TYPE_HKUS = "HKUS";

    /**
     * qsId and qsid are separate fields. The registry keys brokers and login records by qsId only,
     * and AccountListCache.login reads qsid only when qsId is null.
     */
    public String qsId;
    public String qsid;
    public String qsName;
    /** The broker's code (sent with the recommendation and account settings). */
    public String qsCode;
    public String name;
    public String brokerId;
    public String brokerName;
    public String displayName;
    public String logoUrl;
    public String yybId;
    public String accountType;
    public String ctrlType;
    public String nameFlag;
    public String clientId;
    public String funcParam;
    public String accountNo;
    public String wtid;
    public String saleCode;
    public String customerName;
    public String fundAccount;
    /** Margin trading: opened at the broker, and bound to this app. */
    public boolean rzrqOpen;
    public boolean rzrqBound;
    /** A login record that belongs to another account of the same user. */
    public boolean relatedAccount;

    /** The account number of a login record (for a margin account, its trade account). */
    public String getAccount() { return accountNo; }

    /** Broker settings of the login page: logo cache key, account-type labels ("a|b"), login menu type, control id. */
    public String logoKey;
    public String accountTypes;
    public String loginMenuType;
    public String ctrlId;
    /** A simulated-trading broker; a special broker; one this app supports. */
    public boolean simulated;
    public boolean special;
    /**
     * Starts true, so a record the registry creates counts as supported until set otherwise.
     */
    public boolean supported = true;

    public boolean isSpecial() {
        return special;
    }

    public boolean checkSpecial() { return isSpecial(); }

    /** The account entries the query gave (e.g. shareholder accounts); filled by the login that queried them. */
    public java.util.List<String> listData = new java.util.ArrayList<>();

    public boolean isSupported() {
        return supported;
    }

    public boolean isRzrqOpen() {
        return rzrqOpen;
    }

    public boolean isRzrqBound() {
        return rzrqBound;
    }

    /** Futures trading opened on this (US) account; where the login reports it is not known. */
    public boolean futuresOpen;

    public boolean isFuturesEnabled() {
        return futuresOpen;
    }

    /** Margin (financing) trading opened on this account: the same right as rzrqOpen. */
    public boolean isMarginEnabled() {
        return rzrqOpen;
    }

    public boolean isRelatedAccount() {
        return relatedAccount;
    }

    /**
     * True for "HK" and "HKUS"; isSupportHk gives the same answer.
     */
    public boolean supportsHk() {
        return TYPE_HK.equals(accountType) || TYPE_HKUS.equals(accountType);
    }

    public boolean supportsUs() {
        return TYPE_US.equals(accountType) || TYPE_HKUS.equals(accountType);
    }

    public boolean isSupportHk() {
        return supportsHk();
    }

    public boolean isSupportUs() {
        return supportsUs();
    }

    /**
     * Only an exact "HK" matches, so an "HKUS" account is not an HK account here, though
     * supportsHk is true for it.
     */
    public boolean isHkAccount() {
        return TYPE_HK.equals(accountType);
    }

    public boolean isUsAccount() {
        return TYPE_US.equals(accountType);
    }
}
