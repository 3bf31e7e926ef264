package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Settings of condition orders placed from another page (e.g. a voice order). */
public final class ConditionConstants {
    private ConditionConstants() {
    }

    public static final class PlaceConfig {
        private PlaceConfig() {
        }

        /** The condition types a placed order may carry: "1" price condition (100301), "2" take-profit/stop-loss (100404). */
        public static final List<String> condTypes = Collections.unmodifiableList(Arrays.asList("1", "2"));
        /** Price type -> index into the buy price labels (condition_place_mairu); "aa" is the default type. */
        public static final Map<String, Integer> buyPriceMap = new HashMap<>();
        /** Price type -> index into the sell price labels (condition_place_maichu). */
        public static final Map<String, Integer> sellPriceMap = new HashMap<>();

        static {
            // Only the default type "aa" is mapped. Any other price type has no entry, so get
            // returns null. The maps are plain HashMaps filled once here.
            buyPriceMap.put("aa", 0);
            sellPriceMap.put("aa", 0);
        }
    }
}
