package unnamed;

/**
 * A credit (RZRQ) trade account that logs in by the broker's own (web) login, like LocalRequestMarker:
 * MiddlewareProxy and the trade pages reconnect it through TradeRequestHelper.
 */
public class ExcludedRequestMarker extends Account {
    private String stepTwoAccount = "";
    private LoginParam loginParam;
    private String alias;

    /** The name the user gave the account, shown instead of the broker name when set. */
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** The login param that carries the credit step's account and password, or null. */
    public LoginParam getLoginParam() {
        return loginParam;
    }

    public void setLoginParam(LoginParam param) {
        loginParam = param;
    }

    /** The account of the second (credit) step; empty when there is none. */
    public String getStepTwoAccount() {
        return stepTwoAccount;
    }

    public void setStepTwoAccount(String account) {
        // Null is stored as empty, so getStepTwoAccount never returns null.
        stepTwoAccount = account == null ? "" : account;
    }

    /** The fund account shown for this account in the login dialog: taken to be its linked account (assumed), or null. */
    public AccountInfo getFundAccountInfo() {
        return getLinkedAccount();
    }

    /** The account linked to this one for the combined (type 6) login: the broker's LinkedAccount, or null. */
    public LinkedAccount getLinkedAccount() {
        String qsId = getQsId();
        // Without a broker id there is nothing to match, so there is no linked account.
        if (qsId == null) {
            return null;
        }
        // The first registered LinkedAccount with the same broker id wins. Other account types
        // with that id are skipped.
        for (AccountInfo account : AccountInfoRegistry.getInstance().getAccounts()) {
            if (account instanceof LinkedAccount && qsId.equals(account.getQsId())) {
                return (LinkedAccount) account;
            }
        }
        return null;
    }
}
