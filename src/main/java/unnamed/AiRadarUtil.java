package unnamed;

/**
 * The AI band radar of the K-line settings. Its switch is kept in the preferences ("sp_name_ai_radar" /
 * "sp_key_ai_radar", as the settings page writes it). Which users or builds have the radar is not shown by the
 * program, so it is not offered: the settings row stays hidden.
 */
public final class AiRadarUtil {
    public static final AiRadarUtil INSTANCE = new AiRadarUtil();

    private AiRadarUtil() {
    }

    /**
     * Always false, so the settings row never shows.
     */
    public boolean isAvailable() {
        return false;
    }

    public boolean isRadarOpen() {
        // Off when nothing was saved yet.
        return SharedPrefsHelper.getBoolean("sp_name_ai_radar", "sp_key_ai_radar", false);
    }
}
