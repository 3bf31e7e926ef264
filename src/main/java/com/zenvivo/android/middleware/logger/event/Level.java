package com.zenvivo.android.middleware.logger.event;

/** Log levels, from the most verbose (smallest value) to ERROR (largest). */
public enum Level {
    /**
     * Values 2 to 6 equal android.util.Log's VERBOSE to ERROR constants.
     */
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

    private final int value;

    Level(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
