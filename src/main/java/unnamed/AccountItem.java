/*
 * A plain row model for account lists. Its public fields are set and read directly, and
 * getAccountId returns the accountId field.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class AccountItem {
    public Object getAccountId() { return accountId; }
    public AccountInfo account;
    public boolean bound;
    public int accountType;
    public String qsId;
    public Object accountId;
    public boolean enabled;
    public boolean unbound;
    public Object accountName;
    public String qsName;
    public String name;
    public String displayName;
    public Object brokerId;
    public boolean selectable;
    public boolean locked;
    public boolean checked;
    public boolean editable;
}
