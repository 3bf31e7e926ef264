package unnamed;

/** New trade accounts (not yet in the registry). */
public final class AccountFactory {
    private AccountFactory() {
    }

    /** A copy of an account's identity: broker, account number, type and sales department. */
    public static AccountInfo create(String brokerId, String account, int accountType, String branchId) {
        // The number is kept both here and in the login info below. Changing one later does not
        // change the other.
        AccountInfo info = AccountInfo.createByType(accountType);
        info.setQsId(brokerId);
        info.setAccount(account);
        // This login info is what getQuerier, getYybInfo and getIndexInfo return.
        AccountInfo2 login = new AccountInfo2();
        login.qsId = brokerId;
        login.yybId = branchId;
        login.accountNo = account;
        info.setLoginInfo(login);
        return info;
    }

    /**
     * A blank account of this nature (the kinds AccountManager4 keeps, e.g. 116) to be filled by the
     * add-account page; an ordinary account (type 1) until the user picks another type.
     */
    public static AccountInfo create(int accountNature) {
        // Type 1 is fixed here, so only the nature tells these blank accounts apart until the page
        // sets a type.
        AccountInfo info = AccountInfo.createByType(1);
        info.setAccountNature(accountNature);
        return info;
    }
}
