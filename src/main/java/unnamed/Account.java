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
        return null;
    }
}
