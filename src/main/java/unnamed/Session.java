package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One connection to a server (a quote or trade session). Subclasses open it, send bytes and close
 * it; this base keeps the status, the listeners and the connect timeout.
 * Status: 1 connecting, 3 opening socket, 4 connected, 7 closed, 8 connect failed.
 * Data status: 9 send failed, 10 connection lost, 11 sent, 13 out of memory.
 */
public abstract class Session {
    /**
     * Static, so one lock is shared by every session.
     */
    protected static final Object LOCK_CLOSE_CONN = new Object();
    private static final long CONNECT_TIMEOUT = 15000L;
    /**
     * Ids start at 1 and are unique within the process. The class lock guards the counter.
     */
    private static int nextSessionId = 1;

    /**
     * A new session starts as closed.
     */
    protected volatile int sessionStatus = 7;
    /**
     * Set on a deliberate close, so the timeout does not report it as a failed connect.
     */
    protected volatile boolean forceClose;
    protected TimerTask connTask;
    protected NetworkCallbacks.DataListener sessionDataListener;
    protected NetworkCallbacks.StatusListener sessionStatusListener;
    protected final int sessionId;
    private final int sessionType;
    private Timer connTimer;
    private String connectedIP;
    private int connectedPort;
    private long lastReceiveTime;

    public Session(int sessionType) {
        this.sessionType = sessionType;
        synchronized (Session.class) {
            sessionId = nextSessionId++;
        }
    }

    public abstract void openSession();

    public abstract void send(byte[] data, int off, int packageid);

    public abstract void closeSession();

    public abstract String getHostAddress();

    public int getSessionType() {
        return sessionType;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int status) {
        sessionStatus = status;
        // Read once into a local, so a concurrent set to null cannot fail between the check and
        // the call.
        NetworkCallbacks.StatusListener listener = sessionStatusListener;
        if (listener != null) {
            // Runs on the caller's thread, which is the timer thread when the connect times out.
            listener.onStatusChanged(status, this);
        }
    }

    public void setSessionDataListener(NetworkCallbacks.DataListener listener) {
        sessionDataListener = listener;
    }

    public void setSessionStatusListener(NetworkCallbacks.StatusListener listener) {
        sessionStatusListener = listener;
    }

    /** Reports a data event (sent, lost, failed) to the status listener. */
    protected void notifyDataStatus(int status, Session session) {
        NetworkCallbacks.StatusListener listener = sessionStatusListener;
        if (listener != null) {
            listener.onDataStatus(status, session);
        }
    }

    /** Fails the connection (status 8) when it is not open within the timeout. */
    protected synchronized void startConnTimer() {
        // Cancels any earlier timer, so only one timeout is pending at a time.
        stopConnTimer();
        // Daemon, so the timer thread never keeps the process alive.
        connTimer = new Timer("connTimer", true);
        connTask = new TimerTask() {
            @Override
            public void run() {
                // Checked when the timer fires: reaching status 4 within 15 s means nothing is
                // reported.
                if (sessionStatus != 4 && !forceClose) {
                    // Status 8 is reported before the close, so listeners see the failure first.
                    setSessionStatus(8);
                    closeSession();
                }
            }
        };
        connTimer.schedule(connTask, CONNECT_TIMEOUT);
    }

    protected synchronized void stopConnTimer() {
        if (connTimer != null) {
            // A cancelled Timer cannot be reused, so each start builds a new one.
            connTimer.cancel();
            connTimer = null;
        }
    }

    protected void setConnectedIP(String ip) {
        connectedIP = ip;
    }

    protected void setConnectedPort(int port) {
        connectedPort = port;
    }

    public String getConnectedIP() {
        return connectedIP;
    }

    public int getConnectedPort() {
        return connectedPort;
    }

    protected void recordSocketReceiveDataTime() {
        // Wall-clock time, so it shifts if the phone's clock is changed.
        lastReceiveTime = System.currentTimeMillis();
    }

    public long getLastReceiveTime() {
        return lastReceiveTime;
    }
}
