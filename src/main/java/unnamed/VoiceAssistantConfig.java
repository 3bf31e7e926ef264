package unnamed;

/** Whether the voice assistant entry is on: the "enable" field of the assistant's stored "switch" config (off when none was stored). */
public final class VoiceAssistantConfig {
    private static final VoiceAssistantConfig INSTANCE = new VoiceAssistantConfig();

    public static VoiceAssistantConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Only the exact string "1" turns it on. Any other value, or none at all, means off.
        return "1".equals(AssistantConfig.getConfigValue("switch", "enable", "0"));
    }
}
