package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The query columns known to the app, each with the id it was given when first added. */
public class SelfHeadCatalog {
    private static final SelfHeadCatalog INSTANCE = new SelfHeadCatalog();
    /**
     * The list is final but its content is not; any caller can change it, with no locking.
     */
    public final List<SelfHeadSub> items = new ArrayList<>();

    public static SelfHeadCatalog getInstance() {
        return INSTANCE;
    }
}
