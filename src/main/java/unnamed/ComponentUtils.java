package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** A data component's request id, and the pause that stops its pushed data and frees that id. */
public final class ComponentUtils {
    private ComponentUtils() {
    }

    public static int getComponentId(Object component) {
        return RequestIdHelper.getInstanceId(component);
    }

    public static void pauseComponent(Object component) {
        // This uses the same id that getComponentId returns, so the pushed data requested under it
        // stops.
        MiddlewareProxy.unSubscribe(RequestIdHelper.getInstanceId(component));
    }
}
