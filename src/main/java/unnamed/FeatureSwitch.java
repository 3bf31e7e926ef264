package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** Switches kept in the function configuration under their numeric id (1 = on). */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isEnabled(int id) {
        FunctionManager manager = MiddlewareProxy.getFunctionManager();
        return manager != null && manager.getFunctionValue(String.valueOf(id), 0) == 1;
    }
}
