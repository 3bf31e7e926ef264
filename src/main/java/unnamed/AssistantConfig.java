package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the voice assistant settings that VoiceAssistantManager.saveConfig stored, each a JSON object under its key. */
public final class AssistantConfig {
    private AssistantConfig() {
    }

    public static String getConfig(String key) {
        // The stored key is the prefix plus the setting's name, as saveConfig writes it.
        return SharedPrefsHelper.getString(VoiceAssistantManager.SP_NAME, VoiceAssistantManager.SP_KEY_CONFIG_PREFIX + key);
    }

    /** One field of the setting stored under key, as a string; defaultValue when it is not there. */
    public static String getConfigValue(String key, String field, String defaultValue) {
        String config = getConfig(key);
        // A missing or empty stored setting gives the default.
        if (TextUtils.isEmpty(config)) {
            return defaultValue;
        }
        try {
            JSONObject json = new JSONObject(config);
            // has() comes first because optString gives "" for a missing field; a JSON null field
            // comes back as the string "null".
            return json.has(field) ? json.optString(field) : defaultValue;
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
