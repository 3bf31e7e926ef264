package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The voice assistant page's key-value storage, kept in the app's preferences. */
public final class AssistantStorage {
    public static final String PREFS_NAME = "voice_assistant_storage";
    private static AssistantStorage instance;

    public final SharedPreferences preferences;

    private AssistantStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AssistantStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AssistantStorage(context);
        }
        return instance;
    }

    public String getItem(String key) {
        return preferences.getString(key, null);
    }

    public void setItem(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
