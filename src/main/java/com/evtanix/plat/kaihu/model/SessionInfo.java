package com.evtanix.plat.kaihu.model;

/**
 * The video witness's session with the broker's video server: session id, password, video port, seat type
 * (1 = by employee id, 2 = by visit id) and whether the seat is ready. How the server hands it out is not
 * known; ConfigManager2 keeps it in the session preferences.
 */
public class SessionInfo {
    private final String sessionId;
    private final String password;
    private final int videoPort;
    private final int seatType;
    private final boolean ready;

    /**
     * Values are stored as given; nothing is validated here.
     */
    public SessionInfo(String sessionId, String password, int videoPort, int seatType, boolean ready) {
        this.sessionId = sessionId;
        this.password = password;
        this.videoPort = videoPort;
        this.seatType = seatType;
        this.ready = ready;
    }

    /** A session with no id is none. */
    public boolean isInvalid() {
        // Null and empty ids both mean no session; password, port, seat type and ready are not
        // looked at.
        return sessionId == null || sessionId.isEmpty();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPassword() {
        return password;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public int getSeatType() {
        return seatType;
    }

    public boolean isReady() {
        return ready;
    }
}
