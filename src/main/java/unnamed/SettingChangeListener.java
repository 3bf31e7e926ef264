package unnamed;

/** Told when the snatching settings change: code 0 = loaded, 1 = a buy setting, 2 = a sale setting. */
public interface SettingChangeListener {
    /**
     * code is a byte; values other than 0, 1 and 2 have no meaning here.
     */
    void onSettingChanged(SnatchingSettingEntity entity, byte code);
}
