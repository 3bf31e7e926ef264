package unnamed;

import com.landevex.log.LogInfo;

import java.util.ArrayList;
import java.util.List;

/** The log lines collected in memory for the log-collection page; collecting is off unless enabled. */
public class LogCache {
    public static volatile boolean enabled;
    private static final List<LogInfo> logInfos = new ArrayList<>();

    public static synchronized List<LogInfo> getLogInfos() {
        // This returns a copy. Later changes to the cache do not show in the returned list.
        return new ArrayList<>(logInfos);
    }
}
