package unnamed;

/** Set while the bottom tabs are switching, so that a second switch is not started meanwhile. */
public final class TabSwitchState {
    private static final TabSwitchState INSTANCE = new TabSwitchState();
    /**
     * volatile makes each read see the latest write; a check with isSwitching and a later
     * setSwitching are still two separate steps.
     */
    private volatile boolean switching;

    public static TabSwitchState getInstance() {
        return INSTANCE;
    }

    public boolean isSwitching() {
        return switching;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }
}
