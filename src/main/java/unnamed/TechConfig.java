package unnamed;

/** Build switches of the technique (indicator) settings: isCV marks a build whose technique data is not refreshed from the settings page; this build refreshes it. */
public final class TechConfig {
    /**
     * A compile-time constant, so every branch that tests it is fixed at build time.
     */
    public static final boolean isCV = false;

    private TechConfig() {
    }
}
