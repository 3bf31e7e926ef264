package com.soltetra.anychat.pptcontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Details (JSON text) of the downloaded slide shows, by source URL; the player reads them. */
public final class AnyChatDownload {
    /**
     * ConcurrentHashMap rejects null keys and values, so both must be set on put.
     */
    public static final Map<String, String> pptDetail = new ConcurrentHashMap<>();

    private AnyChatDownload() {
    }
}
