/*
 * One shared instance holds three strings of the signed-in third-party account. They stay null
 * until set stores all three at once, and each later set replaces them together.
 */
package unnamed;

/** The account of a third-party sign-in: none without that service. */
public final class ThirdPartyAccount {
    public static final ThirdPartyAccount INSTANCE = new ThirdPartyAccount();
    private String uuid;
    private String rawUserName;
    private String detectUserId;

    private ThirdPartyAccount() {
    }

    public String getUuid() { return uuid; }
    public String getRawUserName() { return rawUserName; }
    public String getDetectUserId() { return detectUserId; }

    public void set(String uuid, String rawUserName, String detectUserId) {
        this.uuid = uuid;
        this.rawUserName = rawUserName;
        this.detectUserId = detectUserId;
    }
}
