package com.torsazo.android.common.api;

/** Stand-in for the services framework's call status: a code (0 = success) and a message. */
public final class Status implements Result {
    public static final int SUCCESS = 0;
    /** The framework's service is not reachable (not installed or not connected). */
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{code=" + statusCode + ", message=" + statusMessage + "}";
    }
}
