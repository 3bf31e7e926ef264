package unnamed;

/** A broker of the HK/US account opening as the broker list knows it: the string resource of its product name. */
public class QsInfo {
    /**
     * Stays 0 when built with the no-argument or the id/name/login constructor.
     */
    public int nameKey;

    /** A broker a user has logged in to, as the ad choice orders them: its id, name and last login time. */
    public String qsId;
    public String qsName;
    public long lastLogin;

    public QsInfo(int nameKey) {
        this.nameKey = nameKey;
    }

    public QsInfo() {
    }

    public QsInfo(String qsId, String qsName, long lastLogin) {
        this.qsId = qsId;
        this.qsName = qsName;
        this.lastLogin = lastLogin;
    }

    /** Takes the broker of a login record; the record holds no login time, so lastLogin stays 0. */
    public void initFromAccount(AccountInfo2 account) {
        // Prefers qsId and falls back to qsid when it is null. account must not be null, and
        // lastLogin is left as it was.
        qsId = account.qsId != null ? account.qsId : account.qsid;
        qsName = account.qsName;
    }
}
