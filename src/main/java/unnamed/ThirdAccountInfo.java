package unnamed;

import org.json.JSONObject;

/**
 * One entry of the text that the HK/US asset replies carry under data id 2947 (the third-party /
 * money-sweep accounts: HkUsTradeChicangPersonalCapital, HkUsTradeFirstPage).
 * Not known: the entry's keys; the entry is kept as it came and read by key.
 */
public class ThirdAccountInfo {
    private final JSONObject data;

    public ThirdAccountInfo(JSONObject data) {
        this.data = data;
    }

    public String getString(String key) {
        // A missing key gives null rather than the empty string; a number or boolean value comes
        // back as its text.
        return data.optString(key, null);
    }

    public JSONObject getData() {
        return data;
    }
}
