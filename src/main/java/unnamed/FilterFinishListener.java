package unnamed;

import java.util.Map;

/** Told the filter the user chose in the self-stock news filter popup: its request params, or null for none. */
public interface FilterFinishListener {
    /**
     * Called on every dismiss that is not silent, also when nothing changed.
     */
    void onFilterFinish(Map<String, String> params);
}
