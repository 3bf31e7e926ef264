package unnamed;

/**
 * The projection (screen casting) feature's configuration. Which setting switched it off is not known from its
 * one caller (ColorUtils.isShownInProjection), so it is on and the display check decides.
 */
public final class ProjectionConfig {
    private static final ProjectionConfig INSTANCE = new ProjectionConfig();

    private ProjectionConfig() {
    }

    public static ProjectionConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Always true, so only the caller's display check decides.
        return true;
    }
}
