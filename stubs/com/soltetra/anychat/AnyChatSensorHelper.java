package com.soltetra.anychat;

import android.content.Context;

/** Stand-in for the video engine's orientation-sensor helper: it keeps the context between start and stop. */
public class AnyChatSensorHelper {
    private Context context;

    public void InitSensor(Context context) {
        this.context = context;
    }

    public void DestroySensor() {
        context = null;
    }
}
