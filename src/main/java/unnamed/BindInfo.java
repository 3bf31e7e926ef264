package unnamed;

/** A bound broker account as the bind store keeps it: its sales-department id and total assets. */
public class BindInfo {
    public String yybId;
    /**
     * BindManager.toInfo does not fill this, so it stays null there.
     */
    public String totalAsset;

    /** Bound when the bind store gave a sales department. */
    public boolean isBinded() {
        return yybId != null && yybId.length() > 0;
    }
}
