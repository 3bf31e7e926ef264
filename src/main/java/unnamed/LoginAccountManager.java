package unnamed;

/** The signed-in user's local account data: the phone number of the last phone login (login preferences). */
public final class LoginAccountManager {
    private static final LoginAccountManager INSTANCE = new LoginAccountManager();
    private final AccountStore store = new AccountStore();

    private LoginAccountManager() {
    }

    public static LoginAccountManager getInstance() { return INSTANCE; }

    /**
     * Returns the same store on every call.
     */
    public AccountStore getAccountStore() { return store; }

    /** Saves and reads the account's phone number. */
    public static final class AccountStore {
        /**
         * Stored in LoginRecordStore's preferences file, next to its login-record keys.
         */
        private static final String KEY_PHONE = "sp_key_account_phone";

        public void savePhoneNumber(String phone) {
            SharedPrefsHelper.putString(LoginRecordStore.SP_NAME, KEY_PHONE, phone);
        }

        public String getPhoneNumber() {
            return SharedPrefsHelper.getString(LoginRecordStore.SP_NAME, KEY_PHONE);
        }
    }
}
