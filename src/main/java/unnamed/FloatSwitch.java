package unnamed;

/** Whether the user hid the floating operation banner. */
public final class FloatSwitch {
    private static final FloatSwitch INSTANCE = new FloatSwitch();
    /**
     * Kept in memory only, so the choice is lost when the process restarts.
     */
    private boolean hidden;

    public static FloatSwitch getInstance() { return INSTANCE; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hide) { hidden = hide; }
}
