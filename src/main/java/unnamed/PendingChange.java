package unnamed;

/** A queued change of one row of the positions list: the row's position in the shown list and its stock. */
public class PendingChange {
    /**
     * The position when the change was queued; it is final and does not follow later list changes.
     */
    private final int position;
    private final String code;
    private final String name;

    /**
     * code and name may be null.
     */
    public PendingChange(int position, String code, String name) {
        this.position = position;
        this.code = code;
        this.name = name;
    }

    public int getPosition() { return position; }

    public String getCode() { return code; }

    public String getName() { return name; }
}
