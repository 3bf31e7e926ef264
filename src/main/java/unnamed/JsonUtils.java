/*
 * Wraps one shared Gson instance. The fromJson overloads and their aliases turn text or a parsed
 * tree into an object, parseList converts an array element by element, and the toJson methods
 * write objects back. Read failures are logged and turned into null rather than thrown.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/** JSON through Gson: parse to classes and lists, write objects; bad input gives null. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        // Only a JsonSyntaxException is caught and logged here; any other exception passes to the
        // caller.
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static <T> T fromJsonElement(JsonElement json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    /** A JSON array of objects as a list; null when the text is no array. */
    public static <T> List<T> parseList(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        // The catch takes any RuntimeException, so one element that fails to convert drops the
        // whole list and gives null, not a partial list.
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonArray()) {
                return null;
            }
            List<T> list = new ArrayList<>();
            for (JsonElement e : root.getAsJsonArray()) {
                list.add(GSON.fromJson(e, type));
            }
            return list;
        } catch (RuntimeException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /**
     * The given type drives serialisation instead of the value's runtime class.
     */
    public static String toJson(Object value, Class<?> type) {
        return GSON.toJson(value, type);
    }

    public static String toJsonString(JsonElement value) {
        return value == null ? null : value.toString();
    }

    public static JsonObject toJsonObject(Object value) {
        // A value whose tree is not an object, such as a number, a string or null, gives a new
        // empty JsonObject instead.
        JsonElement tree = GSON.toJsonTree(value);
        return tree != null && tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
    }
}
