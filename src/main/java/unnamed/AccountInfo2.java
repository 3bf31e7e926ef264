package unnamed;

/**
 * A broker (qs) and, for a login record, the account there: the broker's id, names and logo, the
 * branch (yyb), and what the account is opened for.
 */
public class AccountInfo2 {
    public static final String TYPE_HK = "HK";
    public static final String TYPE_US = "US";
    public static final String TYPE_HKUS = "HKUS";

    public String qsId;
    public String qsid;
    public String qsName;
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

    public boolean isRzrqOpen() {
        return rzrqOpen;
    }

    public boolean isRzrqBound() {
        return rzrqBound;
    }

    public boolean isRelatedAccount() {
        return relatedAccount;
    }

    public boolean supportsHk() {
        return TYPE_HK.equals(accountType) || TYPE_HKUS.equals(accountType);
    }

    public boolean supportsUs() {
        return TYPE_US.equals(accountType) || TYPE_HKUS.equals(accountType);
    }

    public boolean isHkAccount() {
        return TYPE_HK.equals(accountType);
    }

    public boolean isUsAccount() {
        return TYPE_US.equals(accountType);
    }
}
