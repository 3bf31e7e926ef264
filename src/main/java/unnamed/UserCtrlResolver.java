package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Answers a page's user control (gray release) question: whether the switch under a key is on,
 * for the broker when one is named ("key_broker"), else for everyone ("key"). "1" on, "0" off.
 */
public class UserCtrlResolver {
    public static String resolve(String switchKey, String action, String broker) {
        FunctionManager manager = MiddlewareProxy.getFunctionManager();
        if (TextUtils.isEmpty(switchKey) || manager == null) {
            return "0";
        }
        int value = manager.getFunctionValue(switchKey, 0);
        if (!TextUtils.isEmpty(broker)) {
            value = manager.getFunctionValue(switchKey + "_" + broker, value);
        }
        return value == 1 ? "1" : "0";
    }
}
