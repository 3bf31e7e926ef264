package unnamed;

import android.content.Context;

import com.evtanix.plat.kaihu.model.Qs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The broker details loaded by the broker page, by qsId, for its tabs (kept while the process lives). */
public final class QsCache {
    /**
     * A concurrent map lets pages save and read without locking. A later save for the same id
     * replaces the earlier one.
     */
    private static final Map<String, Qs> CACHE = new ConcurrentHashMap<>();

    private QsCache() {
    }

    public static void save(Context context, Qs qs) {
        // A broker without an id is not cached.
        if (qs != null && qs.getQsId() != null) {
            CACHE.put(qs.getQsId(), qs);
        }
    }

    public static Qs get(Context context, String qsId) {
        return qsId == null ? null : CACHE.get(qsId);
    }
}
