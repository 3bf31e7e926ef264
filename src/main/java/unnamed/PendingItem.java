package unnamed;

/** A held stock whose row waits to show its change with an animation (code and name identify the row). */
public class PendingItem {
    /**
     * Matched against a change's code and name; either may be null.
     */
    private final String code;
    private final String name;

    public PendingItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() { return code; }

    public String getName() { return name; }
}
