package unnamed;

/**
 * A trade account with the Hong Kong Stock Connect (GGT) right: MiddlewareProxy sends its reconnect to
 * the GGT login page (2635), the trade pages read whether GGT is opened or enabled.
 */
public class GgtFrame extends Account {
    private boolean ggtOpened;
    private boolean hgtEnabled;
    private boolean sgtEnabled;

    public boolean isGgtOpened() {
        return ggtOpened;
    }

    public void setGgtOpened(boolean opened) {
        ggtOpened = opened;
    }

    @Override
    public GgtFrame getGgtInfo() {
        // Null while GGT is not opened, so callers see the account as having no GGT info.
        return ggtOpened ? this : null;
    }

    /** GGT counts as enabled when either channel is. */
    public boolean isGgtEnabled() {
        // E.g. only the Shenzhen channel on still gives true.
        return hgtEnabled || sgtEnabled;
    }

    /** The Shanghai Connect channel. */
    public boolean isHgtEnabled() {
        return hgtEnabled;
    }

    /** The Shenzhen Connect channel. */
    public boolean isSgtEnabled() {
        return sgtEnabled;
    }

    /**
     * Both channels are set together; the opened flag is separate and set via setGgtOpened.
     */
    public void setChannels(boolean hgt, boolean sgt) {
        hgtEnabled = hgt;
        sgtEnabled = sgt;
    }

    /** The account number as shown: masked like every account. */
    public static String format(String account) {
        return formatAccount(account);
    }
}
