package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Answers a page's user control (gray release) question: whether the switch under a key is on,
 * for the broker when one is named ("key_broker"), else for everyone ("key"). "1" on, "0" off.
 * A switch value or plan set locally (the user control tool view) answers in place of the settings.
 */
public class UserCtrlResolver {
    public static String resolve(String switchKey, String action, String broker) {
        String local = SharedPreferencesUtil.getString(SP, KEY_SWITCH);
        if (!TextUtils.isEmpty(local) && !TextUtils.isEmpty(switchKey)) {
            return "1".equals(local) ? "1" : "0";
        }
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

    private static final String SP = "user_ctrl";
    private static final String KEY_SWITCH = "switch_value";
    private static final String KEY_PLAN = "plan_id";

    public void setSwitchValue(Integer value) {
        SharedPreferencesUtil.saveString(SP, KEY_SWITCH, value == null ? null : String.valueOf(value));
    }

    public void clearSwitchValue() {
        SharedPreferencesUtil.saveString(SP, KEY_SWITCH, null);
    }

    public void changePlan(String planId) {
        SharedPreferencesUtil.saveString(SP, KEY_PLAN, TextUtils.isEmpty(planId) ? null : planId);
    }

    public String getDescription() {
        return "switchValue:\t" + SharedPreferencesUtil.getString(SP, KEY_SWITCH) + "\nplan:\t" + SharedPreferencesUtil.getString(SP, KEY_PLAN);
    }
}
