package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;
import java.util.Map;

/** Last replies of the mobile protocol by frame and page, reused until replaced. */
public class MobileDataCache {
    private final Map<Long, DataStruct> cache = new HashMap<>();

    private static long key(int frameId, int page) {
        // The frame goes in the high 32 bits and the page in the low 32. The mask keeps a negative
        // page out of the high bits: frame 2, page 1 gives 0x0000000200000001.
        return ((long) frameId << 32) | (page & 0xffffffffL);
    }

    public synchronized void put(int frameId, int page, DataStruct struct) {
        // A stored null makes get return null, the same as a missing key.
        cache.put(key(frameId, page), struct);
    }

    public synchronized DataStruct get(int frameId, int page) {
        return cache.get(key(frameId, page));
    }

    /**
     * savedTable is not cleared here.
     */
    public synchronized void clear() {
        cache.clear();
    }

    /**
     * The self-stock table's last first page, shown at once on the next visit while the real request runs.
     * Kept in memory for the process; where it was stored between runs is not known.
     */
    private StuffTableStruct savedTable;

    public synchronized void saveStruct(StuffTableStruct struct) {
        savedTable = struct;
    }

    public synchronized StuffTableStruct loadStruct() {
        // Callers get copyStruct's result, not the saved object itself.
        return savedTable == null ? null : (StuffTableStruct) savedTable.copyStruct();
    }
}
