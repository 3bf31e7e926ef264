/*
 * A process-wide set of qs ids, shared by all callers, that setMatched adds to or removes from and
 * isMatched tests; it starts empty and both methods lock the class.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The brokers whose order-form detail request carries field 2219 = 1 (none unless configured). */
public final class QsAccountChecker {
    private static final Set<String> MATCHED = new HashSet<>();

    private QsAccountChecker() {
    }

    public static synchronized void setMatched(String qsId, boolean matched) {
        if (matched) {
            MATCHED.add(qsId);
        } else {
            MATCHED.remove(qsId);
        }
    }

    public static synchronized boolean isMatched(String qsId) {
        // A null id is answered false before the set is asked.
        return qsId != null && MATCHED.contains(qsId);
    }
}
