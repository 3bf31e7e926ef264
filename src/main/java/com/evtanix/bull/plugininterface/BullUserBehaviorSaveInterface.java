package com.evtanix.bull.plugininterface;

/** Usage records and plug-in load errors that plug-ins hand to the host's statistics. */
public interface BullUserBehaviorSaveInterface {
    void saveUserBehaviorToZZ(String behaviorStr);

    void saveUserBehaviorToStat(String behaviorStr);

    /**
     * Every value is a string, including version and errorCode.
     */
    void savePluginLoaderErrorToZZ(String pluginId, String version, String errorMsg, String errorCode, String stackTrace);
}
