package unnamed;

import com.evtanix.plat.kaihu.manager.C;

/** The step a web page reports, as the plugin syncs it (C.STEPS); a step with no pair is synced unchanged. */
public final class StepConverter {
    private StepConverter() {
    }

    public static String convert(String step) {
        for (String[] pair : C.STEPS) {
            // Comparing from pair[0] lets a null step fall through and come back unchanged; the
            // first matching pair wins.
            if (pair[0].equals(step)) {
                return pair[1];
            }
        }
        return step;
    }
}
