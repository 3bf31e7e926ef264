package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** Switches kept in the function configuration under their numeric id (1 = on). */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isEnabled(int id) {
        // A numeric id is read under its decimal string, so 123 is read as "123".
        return isEnabled(String.valueOf(id));
    }

    /**
     * The US quote panel's pre/after-market dialog (UsFenShiStockPanInfoView). Its key in the
     * configuration is not known: it is read under {@link #US_PANQIAN}, so it stays off until set.
     */
    public static boolean isEnabled() {
        return isEnabled(US_PANQIAN);
    }

    public static final String US_PANQIAN = "us_panqian";

    private static boolean isEnabled(String key) {
        FunctionManager manager = MiddlewareProxy.getFunctionManager();
        // A missing function manager, or any value other than 1, reads as off. A missing key reads
        // as 0.
        return manager != null && manager.getFunctionValue(key, 0) == 1;
    }
}
