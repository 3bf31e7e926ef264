package unnamed;

/**
 * The debug tools' buy/sell-point switches (BSSettingToolView): whether the points show on the
 * fenshi and on the kline. Held for the life of the process only; nothing else in the tree reads
 * them, so their defaults (off) are not known.
 */
public class Settings {
    /**
     * Both start false, the Java default for a boolean field.
     */
    public boolean fenshiOpen;
    public boolean klineOpen;
}
