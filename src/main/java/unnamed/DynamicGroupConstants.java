package unnamed;

import java.util.Collections;
import java.util.List;

/** Constants of the dynamic stock groups. */
public final class DynamicGroupConstants {
    /** The list shown while no dynamic group exists. */
    public static final List<StockGroup> EMPTY_GROUPS = Collections.emptyList();

    /**
     * Not instantiable. EMPTY_GROUPS is immutable, so adding to it throws.
     */
    private DynamicGroupConstants() {
    }
}
