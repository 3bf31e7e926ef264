package unnamed;

/** Versions of the voice and React Native modules bundled with the app (none in this build). */
public final class VoiceSdkConfig {
    private static final VoiceSdkConfig INSTANCE = new VoiceSdkConfig();

    /**
     * Every getter below returns "" rather than null.
     */
    public static VoiceSdkConfig getInstance() { return INSTANCE; }
    public String getVoiceConfigVersion() { return ""; }
    public String getVoiceVersion() { return ""; }
    public String getVoiceGit() { return ""; }
    public String getStockRnVersion() { return ""; }
    public String getStockRnGit() { return ""; }
}
