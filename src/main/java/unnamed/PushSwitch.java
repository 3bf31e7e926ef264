package unnamed;

/**
 * Which push channels show messages: the app's own channel unless the phone's vendor channel is in
 * use, and Huawei's on EMUI. A user setting under "push_switch" overrides each.
 */
public final class PushSwitch {
    static final String SP = "push_switch";

    private PushSwitch() {
    }

    public static boolean isThsPushEnabled() {
        // With no saved value, the app's own channel is on exactly when no vendor channel is
        // available.
        return SharedPrefsHelper.getBoolean(SP, "ths_push", !RomHelper.getInstance().isThirdPushAvailable());
    }

    public static boolean isHuaweiPushEnabled() {
        // With no saved value, this follows whether the ROM uses Huawei push.
        return SharedPrefsHelper.getBoolean(SP, "huawei_push", RomHelper.getInstance().isHuaweiPush());
    }
}
