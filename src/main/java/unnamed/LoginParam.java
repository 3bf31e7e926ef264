package unnamed;

import android.content.Context;

/**
 * What the login component opens with: the login type and account, which account row shows, whether it
 * can fold or switch accounts, and whether it sends statistics. It is a CbasParams, so CbasTracker starts
 * logins with it. A credit account's param also carries the credit step's account and password.
 */
public class LoginParam extends CbasParams {
    /** Makes params: LoginParam.LoginParamBuilder.create() and friends. */
    public static final class Builder {
        /**
         * The constructor is private, so params come only from LoginParamBuilder.
         */
        private Builder() {
        }

        public LoginParam create() {
            return new LoginParam();
        }

        public LoginParam buildDefault(Context context) {
            return new LoginParam();
        }

        public LoginParam buildWithAccount(Context context, AccountInfo account) {
            LoginParam param = new LoginParam();
            // The account is written to both account fields, so either one reads the same account.
            param.account = account;
            param.accountInfo = account;
            return param;
        }
    }

    public static final Builder LoginParamBuilder = new Builder();

    public int loginType;
    public int type;
    public int fromType;
    public int displayIndex;
    /**
     * Statistics, the account info and the account row are on by default; the other flags start
     * off.
     */
    public boolean sendCbas = true;
    public boolean accountInfoEnabled = true;
    public boolean showAccountSelect = true;
    public boolean showCountryCode;
    public boolean canFold;
    public boolean switchFlag;
    /** The stock account a fund-account login starts from. */
    public AccountInfo stockCode;
    /**
     * These credit fields are reached only through getAccount and setAccount, not through the
     * account field.
     */
    private String creditAccount;
    private String creditPassword;

    /** The credit step's account number. */
    public String getAccount() {
        return creditAccount;
    }

    public void setAccount(String account) {
        creditAccount = account;
    }

    public String getPassword() {
        return creditPassword;
    }

    public void setPassword(String password) {
        creditPassword = password;
    }
}
