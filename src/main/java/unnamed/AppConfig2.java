package unnamed;

/** Build-time feature switches of this edition of the app. */
public final class AppConfig2 {
    /** Self-selected stocks can carry a colour mark (a user preference can still turn it off). */
    public static boolean supportMarkColor = true;
    /** The trade settings page shows its personal-setting section. */
    public static boolean showPersonalSetting = true;

    /**
     * Not instantiable. The switches are non-final statics, so a change at runtime is seen by the
     * next read.
     */
    private AppConfig2() {
    }
}
