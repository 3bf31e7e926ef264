package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The data types one "updatePrefixUp" push syncs together (RequestLatestManager.requestMulData): every
 * type RequestLatestManager.requestLatestDataByType handles, except the batch type itself.
 */
public final class MulDataConfig {
    /**
     * Unmodifiable: callers cannot add or remove types at run time; a new type must be added here.
     */
    public static final List<String> keys = Collections.unmodifiableList(
            Arrays.asList("upTech", "upUdata", "upSid", "upYybDetail", "upUserInfo"));

    private MulDataConfig() {
    }
}
