package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.android.component.function.model.FenshiKlineEntrance;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the stock page's function bar, per page type (0 fenshi, 1 K-line), as last set.
 * A local entry is one built into the app (a drawable icon, no image url). Not known: the entry
 * configuration (a server answer not in the code) and how local ids were mapped, so the lists start
 * empty and a local entry keeps its own id.
 */
public final class FuncEntranceManager {
    private static final FuncEntranceManager INSTANCE = new FuncEntranceManager();

    /**
     * Keyed by page type: 0 fenshi, 1 K-line.
     */
    private final SparseArray<List<FenshiKlineEntrance.FuncEntity>> entities = new SparseArray<>();

    private FuncEntranceManager() {
    }

    public static FuncEntranceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setFuncEntities(int type, List<FenshiKlineEntrance.FuncEntity> list) {
        // The list is copied; null clears the type, the same as never setting it.
        entities.put(type, list == null ? null : new ArrayList<>(list));
    }

    /** The entries for the page type; the stock doesn't narrow them (no rule is known). */
    public synchronized List<FenshiKlineEntrance.FuncEntity> getFuncEntities(EQBasicStockInfo stock, int type) {
        List<FenshiKlineEntrance.FuncEntity> list = entities.get(type);
        // Always a fresh list, empty when nothing is set, so callers may change it freely.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public boolean isLocalEntrance(FenshiKlineEntrance.FuncEntity entity) {
        // Local only with no image url and a nonzero drawable id; an entry that has both counts as
        // not local.
        return entity != null && TextUtils.isEmpty(entity.getImgurl()) && entity.getDrawableId() != 0;
    }

    public int getLocalFuncId(int id) {
        // The id is returned unchanged.
        return id;
    }
}
