package com.soltetra.anychat.main;

/** Platforms the SDK talks to; with PLATFORM_ELSE, buffer messages go Base64-encoded. */
public class PlatformEnum {
    /**
     * PLATFORM_ELSE covers every non-Android peer; there are only these two values.
     */
    public enum PlatformType {
        PLATFORM_ANDROID, PLATFORM_ELSE
    }
}
