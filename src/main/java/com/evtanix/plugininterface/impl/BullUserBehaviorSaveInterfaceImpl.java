/*
 * Routes plugin behavior and loader errors to statistics. The ZZ behavior hook is a no-op. Stat
 * behavior is appended to a URL string resource and reported through AdStatReporter. Plugin load
 * errors are built into one string and saved through MiddlewareProxy, tagged with the current stat
 * page id.
 */
package com.evtanix.plugininterface.impl;

import android.text.TextUtils;

import com.evtanix.bull.plugininterface.BullUserBehaviorSaveInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AdStatReporter;
import unnamed.MapStringUtil;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class BullUserBehaviorSaveInterfaceImpl implements BullUserBehaviorSaveInterface {

    @Override
    public void saveUserBehaviorToZZ(String behaviorStr) {
        // 不做处理
    }

    @Override
    public void saveUserBehaviorToStat(String behaviorStr) {
        if (TextUtils.isEmpty(behaviorStr)) {
            return;
        }
        // behaviorStr is appended unchanged to the resource URL, with no separator or encoding
        // added.
        AdStatReporter.report(ResourceManager.getInstance().getString(R.string.https_web_cbas_url) + behaviorStr);
    }

    @Override
    public void savePluginLoaderErrorToZZ(String pluginId, String version, String errorMsg, String errorCode, String stackTrace) {
        if (TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(errorCode)) {
            return;
        }
        StatParam statParam = StatisticsUtil.getCurrentParam();
        // Fallback page id, used only when there is no current stat parameter.
        String behaviorId = "2804";
        if (statParam != null) {
            behaviorId = statParam.getPageId();
        }
        MiddlewareProxy.saveBehaviorStr(MapStringUtil.buildPluginErrorInfo(pluginId, version, errorMsg, errorCode, stackTrace, behaviorId), 41);
    }
}
