package unnamed;

import com.evtanix.android.component.curve.CurveXmlConfig;
import java.util.HashMap;
import java.util.Map;

/**
 * The curve header configs by curve rid (its technical lines per map), as the curve protocol's
 * header replies register them, and the number of bars a curve request asks for.
 */
public final class CurveXmlRegistry {
    /** Bars asked for per K-line request ($count of the curve URLs). */
    private static int requestCount = 300;
    private static final CurveXmlRegistry INSTANCE = new CurveXmlRegistry();

    /**
     * A plain HashMap, public and unsynchronised. A later register for the same rid replaces the
     * earlier config.
     */
    public final Map<Integer, CurveXmlConfig> configs = new HashMap<>();

    private CurveXmlRegistry() {}

    public static CurveXmlRegistry getInstance() { return INSTANCE; }

    public void register(int rid, CurveXmlConfig config) {
        // A null config is ignored, so any config already held for the rid stays.
        if (config != null) configs.put(rid, config);
    }

    public static int getRequestCount() { return requestCount; }
    /**
     * Zero or negative counts are ignored; the count keeps its last positive value, 300 at first.
     */
    public static void setRequestCount(int count) { if (count > 0) requestCount = count; }
}
