package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The brokers known from the account-opening lists and records, by broker id (an account's qsId).
 * isSp: which statistics tags the record rows send; the source of that setting is not known: it
 * reads the runtime function "sp" (a guess) and is off when the runtime does not say so.
 */
public final class BrokerManager {
    private static final BrokerManager INSTANCE = new BrokerManager();
    /**
     * A concurrent map lets lists be added while rows look brokers up.
     */
    private final Map<String, BrokerInfo> brokers = new ConcurrentHashMap<>();

    public static BrokerManager getInstance() {
        return INSTANCE;
    }

    public void updateBrokerList(List<BrokerInfo> list) {
        if (list != null) {
            for (BrokerInfo info : list) {
                // Keyed by the id as decimal text, so qsId "123" finds id 123. A later broker with
                // the same id replaces the earlier one, and none is ever removed.
                brokers.put(String.valueOf(info.getId()), info);
            }
        }
    }

    public BrokerInfo findBrokerInfo(String qsId) {
        // A null or empty id gives null.
        return TextUtils.isEmpty(qsId) ? null : brokers.get(qsId);
    }

    public boolean isSp() {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        // False while the runtime data manager is not there.
        return manager != null && manager.isFunctionSupported("sp");
    }
}
