package com.evtanix.plat.kaihu.data;

import android.content.Context;

import java.util.Map;

/**
 * The application data the opening pages may ask for (the "appdata" bridge call). The app hosting the
 * opening plug-in hands in a filler; with none, the page gets an empty answer.
 */
public final class AppDataHelper {
    public interface AppDataFiller {
        void fill(Map<String, String> data);
    }

    /**
     * One filler serves the whole process, and a later setFiller replaces it.
     */
    private static AppDataFiller filler;

    private AppDataHelper() {
    }

    public static void setFiller(AppDataFiller f) {
        filler = f;
    }

    public static AppDataFiller getFiller(Context context) {
        // The context is not used. The result is null until a filler is set.
        return filler;
    }
}
