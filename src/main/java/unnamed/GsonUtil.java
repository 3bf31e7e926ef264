package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to objects with one shared Gson. */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * type may be a parameterized Type, such as a list of a class. The result must be cast by the
     * caller.
     */
    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
