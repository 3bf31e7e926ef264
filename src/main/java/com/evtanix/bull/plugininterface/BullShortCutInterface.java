package com.evtanix.bull.plugininterface;

import android.content.Context;

/** Puts a launcher shortcut to a plug-in's activity. */
public interface BullShortCutInterface {
    /**
     * The target is named by the plug-in's package and class; the result tells whether the
     * shortcut was added.
     */
    boolean addPluginShortCut(Context context, String name, String pluginPkgName, String pluginClassName, int resId);
}
