package com.soltetra.anychat;

import android.content.Context;

/** Stand-in for the video engine's audio helper: it keeps its context and whether recording input is open. */
public class AnyChatAudioHelper {
    private Context context;
    private boolean recordInputOpen;

    public void SetContext(Context context) {
        this.context = context;
    }

    public void setRecordInputOpen(boolean open) {
        recordInputOpen = open;
    }

    public boolean isRecordInputOpen() {
        return recordInputOpen;
    }
}
