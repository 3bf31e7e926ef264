package unnamed;

/**
 * A user (fund) account of the app's own user system: besides the account it has the key that
 * logs it in, the time it expires ("yyyy-MM-dd HH:mm:ss"), the name it logs in with, and the key
 * of its data sync.
 */
public class UserAccount extends AccountInfo {
    public String accountKey;
    public String expireTime;
    public String loginName;
    public String syncKey;

    public String getAccountKey() {
        return accountKey;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSyncKey() {
        return syncKey;
    }
}
