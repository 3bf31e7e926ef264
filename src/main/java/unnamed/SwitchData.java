package unnamed;

/**
 * One user-control (gray release) switch: its status (1 on, 0 off), the plan it belongs to, the
 * error code a closed switch reports and the brokers (qs ids) it applies to.
 */
public class SwitchData {
    public int status;
    public String plan;
    public String errorCode;
    public String[] qsList;

    /**
     * Only status 1 counts as open; any other value is closed.
     */
    public boolean isOpen() {
        return status == 1;
    }
}
