package unnamed;

/** The state of one order found in a cancel-order list: its status column and whether it is already withdrawn (flag "4"). */
public class CheDanRowInfo {
    public String status;
    /**
     * When true, checkState reports the cancel as a success.
     */
    public boolean revoked;
}
