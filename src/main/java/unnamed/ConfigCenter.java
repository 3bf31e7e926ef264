package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Configuration items by number, as the server hands them out; item 319 is the tip shown to guests. */
public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    private final ConfigData configData = new ConfigData();

    private ConfigCenter() {
        // Set in the constructor so the guest tip exists before any server data. A later
        // setValue("319", ...) replaces it.
        configData.setValue("319", "请先登录后再使用此功能");
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public ConfigData getConfigData() {
        return configData;
    }

    /** The items, number to text. */
    public static class ConfigData {
        private final Map<String, String> values = new HashMap<String, String>();

        /**
         * Null for a number never set.
         */
        public String getValue(String key) {
            return values.get(key);
        }

        public void setValue(String key, String value) {
            values.put(key, value);
        }
    }
}
