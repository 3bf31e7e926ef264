/*
 * Immutable holder of one string resource id, set at construction.
 */
package unnamed;

/** How an account type changes its trade password: getUrlRes() is the string resource of the change page's address. */
public class PasswordRuleInfo {
    private final int urlRes;

    public PasswordRuleInfo(int urlRes) { this.urlRes = urlRes; }

    public int getUrlRes() { return urlRes; }
}
