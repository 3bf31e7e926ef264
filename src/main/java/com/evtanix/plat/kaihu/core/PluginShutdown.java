package com.evtanix.plat.kaihu.core;

import android.content.Context;

import unnamed.ThreadUtils;

/** Ends the plugin's work that outlives its pages: the delayed jobs it posted to the main thread. */
public final class PluginShutdown {
    private PluginShutdown() {
    }

    public static void shutdown(Context context) {
        // The context is not used. All jobs posted through ThreadUtils are removed.
        ThreadUtils.removeAll();
    }
}
