package com.soltetra.anychat.video;

import android.content.Context;

/** One camera the SDK lists, by its device name. */
public class AnyChatCamera {
    private final String name;
    private final Context context;

    /**
     * The device name is stored as given, with no null or empty check.
     */
    public AnyChatCamera(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }
}
