/*
 * Adds a home-screen shortcut for a plugin once per plugin package. When the "_sp_shortcut" flag
 * for the package is unset, it broadcasts the launcher's INSTALL_SHORTCUT intent, whose target
 * opens SdkShortCutActivity with the plugin package and class. It then records the flag, shows a
 * toast and returns true; otherwise it returns false and does nothing.
 */
package com.evtanix.plugininterface.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.evtanix.bull.plugininterface.BullShortCutInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plugininterface.SdkShortCutActivity;

import unnamed.SharedPrefsHelper;
import unnamed.ToastUtil2;

public class PluginShortCutImpl implements BullShortCutInterface {

    /**
     * Extra keys under which the shortcut's intent carries the plugin package and class name.
     */
    public static final String PLUGIN_PKG_NAME = "PluginPkgName";
    public static final String PLUGIN_CLASS_NAME = "PluginClassName";

    @Override
    public boolean addPluginShortCut(Context context, String name, String pluginPkgName, String pluginClassName, int resId) {
        // The flag is keyed by package only, so a second class from the same package gets no
        // shortcut.
        if (!SharedPrefsHelper.getBoolean("_sp_shortcut", pluginPkgName, false)) {
            // 添加shortcut
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式的名称
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // 不允许重复创建
            intent.putExtra("duplicate", false);
            // 创建快捷方式的Intent
            Intent shortCutIntent = new Intent("com.evtanix.plugininterface.action.SDK");
            shortCutIntent.putExtra(PLUGIN_PKG_NAME, pluginPkgName);
            shortCutIntent.putExtra(PLUGIN_CLASS_NAME, pluginClassName);
            // An explicit component in this app's own package, so tapping the shortcut opens
            // SdkShortCutActivity regardless of the custom action.
            shortCutIntent.setClassName(context.getPackageName(), SdkShortCutActivity.class.getName());
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
            // 快捷方式的图标
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                    BitmapFactory.decodeResource(context.getResources(), resId));
            // The flag below is set right after sending, with no confirmation from the launcher,
            // so this method never broadcasts twice for one package.
            context.sendBroadcast(intent);
            // 已添加的不要再添加了
            SharedPrefsHelper.putBoolean("_sp_shortcut", pluginPkgName, true);

            ToastUtil2.makeTextAt(MiddlewareProxy.getCurrentActivity(), String.format("已添加“%s”快捷方式", name), 2000, 2).show();
            return true;
        }
        return false;
    }
}
