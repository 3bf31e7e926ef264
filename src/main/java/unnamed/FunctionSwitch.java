package unnamed;

/** On/off switches of app functions; the asset entry shows unless the switch hides it. */
public final class FunctionSwitch {
    /**
     * Holds no state: every read goes to the shared preferences, so a changed value shows on the
     * next call.
     */
    private static final FunctionSwitch INSTANCE = new FunctionSwitch();

    public static FunctionSwitch getInstance() {
        return INSTANCE;
    }

    /** Stored in "_sp_function_switch"/"asset_entry_hidden", false until set. */
    public boolean isAssetEntryHidden() {
        return SharedPrefsHelper.getBoolean("_sp_function_switch", "asset_entry_hidden", false);
    }
}
