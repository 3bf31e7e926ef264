package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The functions the server has registered, by function id. */
public class FunctionInfo {
    private final Map<Integer, String> functions = new HashMap<>();

    /** The registered function's name, or null when the id is not registered. */
    public String getFunction(int functionId) {
        // Returns null for an id that is not registered.
        return functions.get(functionId);
    }
}
