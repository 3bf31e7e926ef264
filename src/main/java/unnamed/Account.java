package unnamed;

/**
 * A trade account as AccountProvider hands it out: the same account as AccountInfo (most of the
 * tree uses that name), which the HK and US accounts extend.
 */
public class Account extends AccountInfo {
    /** What the account is opened for at the broker (its login record): margin, futures. */
    public AccountInfo2 getAccountInfo() {
        return getLoginInfo();
    }

    /** The Stock Connect (GGT) info: a GgtFrame with GGT opened; null for other accounts. */
    public GgtFrame getGgtInfo() {
        // Always null here, for every account.
        return null;
    }

    private String mTypeCode;

    /** The HK/US account's type code as the broker list gives it (AccountInfo2.accountType, e.g. "90011"); null until set. */
    public String getAccountTypeCode() {
        return mTypeCode;
    }

    /** Sets the type code; a numeric code is also the account's type number, so getAccountType() reads it too. */
    public void setAccountType(String code) {
        mTypeCode = code;
        // Only 1 to 9 digits are parsed, so parseInt cannot overflow. "90011" also sets type
        // 90011, while "HK01" leaves the type number as it was.
        if (code != null && code.matches("\\d{1,9}")) setAccountType(Integer.parseInt(code));
    }

    /** The fund account the login left cached: the account number once it is logged in (0 before, or when not numeric). */
    public long getCachedFundAccount() {
        String no = getCapitalAccount();
        // 18 digits always fit a long, so parseLong cannot throw. "123456" gives 123456, and
        // "A123" or a logged-out account gives 0.
        return isLoggedIn() && no != null && no.matches("\\d{1,18}") ? Long.parseLong(no) : 0L;
    }
}
