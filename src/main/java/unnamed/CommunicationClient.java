/*
 * A Socket is built in connect and registered as its own data and status listener before the
 * session opens. Outgoing bodies pass through send(), which either transmits them at once with an
 * increasing package id or queues them in pending and starts a connection. Status 4 marks the
 * session usable and flushes the queue. Status 8, or data status 10, drops the session so that the
 * next send reconnects. Incoming packets go first to the raw listener, then to delegates that can
 * consume them, and only then are decoded and fanned out. The session, pending and packageId are
 * changed under this object's lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.net.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client behind {@link CommunicationService}: keeps one quote session ({@link Socket}) to the
 * configured server, queues requests until it is connected, and turns each reply packet into a
 * struct ({@link ClientDataService}) handed to its receiver ({@link NetworkDataManager}).
 */
public class CommunicationClient implements NetworkCallbacks.DataListener, NetworkCallbacks.StatusListener {
    /**
     * Bodies waiting for a usable session, sent in arrival order; add, flush and clear all run
     * under this object's lock.
     */
    private final List<byte[]> pending = new ArrayList<>();
    /**
     * Copy-on-write lists let callbacks iterate while other threads register or remove listeners,
     * without a ConcurrentModificationException.
     */
    private final List<CommunicationStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<ClientDelegate> delegates = new CopyOnWriteArrayList<>();
    private final List<RequestHandler> requestHandlers = new CopyOnWriteArrayList<>();
    private final List<ClientObserver> observers = new CopyOnWriteArrayList<>();
    private final List<ConnectStatusListener> connectListeners = new CopyOnWriteArrayList<>();
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<TaskListener> taskListeners = new CopyOnWriteArrayList<>();
    /**
     * 32 switches set through setFlag; indexes outside 0 to 31 are ignored.
     */
    private final boolean[] flags = new boolean[32];
    /**
     * Text trace of connects, status changes and bad replies, copied out by appendLogInfo.
     */
    private final StringBuilder log = new StringBuilder();

    private ClientDataService dataService;
    private MessageDispatcher dispatcher;
    private NetworkDataManager dataManager;
    private NetworkCallbacks.DataListener dataListener;
    private Socket session;
    private ServerInfo server;
    private ServerInfo cbasServer;
    /**
     * Read only when a Socket is created, so a change takes effect at the next connect.
     */
    private int sessionType;
    private int serverIndex;
    /**
     * Pre-incremented on every transmit, so the first packet of the client's life gets id 1, and
     * ids keep counting across reconnects.
     */
    private int packageId;
    /**
     * Starts at 7, the same value getStatus reports with no session, so the first notifyStatus
     * reports a change from 7.
     */
    private int lastStatus = 7;
    /**
     * Gates automatic reconnect on network change. initConnect only ever sets it; it is cleared by
     * disconnect(false) and by destroy.
     */
    private boolean keepConnect;
    /**
     * While true, send queues even on a connected session; startSession clears it and flushes the
     * queue.
     */
    private boolean paused;
    private boolean loginFlag;
    private boolean userConfigured;
    private String account = "";
    private String errorCode = "";

    private final Handler connectivityHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Reconnects only for a network-changed message with arg1 1, only while keepConnect is
            // set, and only when the session is not already at status 4.
            if (msg.what == NetworkChangeMonitor.MSG_NETWORK_CHANGED && msg.arg1 == 1 && keepConnect && !isServerConnected()) {
                connect(true);
            }
        }
    };

    public void setDataService(ClientDataService service) {
        dataService = service;
    }

    public void setDispatcher(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    void setDataManager(NetworkDataManager manager) {
        dataManager = manager;
    }

    public Handler getConnectivityHandler() {
        return connectivityHandler;
    }

    /** Connects to the quote server; keep: reconnect when the network comes back. */
    public void initConnect(boolean keep) {
        // Uses OR so that a later initConnect(false) does not cancel an earlier request to keep
        // reconnecting.
        keepConnect |= keep;
        // Any status other than 7 or 8 counts as connected here, so a session that is still
        // connecting is not restarted.
        if (!isClientConnected()) {
            connect(true);
        }
    }

    public synchronized void connect(boolean force) {
        if (session != null) {
            // Without force an existing session is kept, so connect(false) is a no-op whenever a
            // Socket exists in any state.
            if (!force) {
                return;
            }
            session.closeSession();
        }
        // The address is re-read on every connect, which is how setServerAddress, sendRequest and
        // cancelRequest redirect the client.
        server = currentServer();
        if (server == null) {
            errorCode = "no server";
            Logger2.error("AM_NET", "CommunicationClient_connect(): no server address set");
            return;
        }
        log.append("connect ").append(server).append('\n');
        // Listeners are attached before openSession so that the earliest status callbacks reach
        // this client.
        session = new Socket(sessionType, server);
        session.setSessionDataListener(this);
        session.setSessionStatusListener(this);
        session.openSession();
    }

    /** Closes the session; enabled false also stops reconnecting. */
    public synchronized void disconnect(boolean enabled) {
        // Clearing keepConnect here stops the connectivity handler from reopening the session.
        if (!enabled) {
            keepConnect = false;
        }
        if (session != null) {
            session.closeSession();
            session = null;
        }
        // Reported as disconnected even when no session existed.
        CommunicationService.updateConnectState(false);
    }

    private ServerInfo currentServer() {
        ServerInfo info = ServerInfo.parse("hangqing", NetworkEnvironment.getServerAddress());
        return info;
    }

    /** Encodes the request and sends it, or queues it until the session is open. */
    public void sendRequest(ServerInfo info, RequestPayload data) {
        if (data == null) {
            return;
        }
        // Servers are compared by their text form; a different target saves the address and
        // reconnects first, so the body is queued until the new session reaches status 4.
        if (info != null && server != null && !info.toString().equals(server.toString())) {
            NetworkEnvironment.setServerAddress(info.toString());
            connect(true);
        }
        send(data.encode());
    }

    /** Sends data[off, off + len) as one packet body; len 0 means to the end of the array. */
    public void sendBytes(byte[] data, int total, int id, int unused, int off, int len) {
        // A length of 0 or less means "to the end": a 10-byte array with off 4 and len 0 sends
        // bytes 4 to 9, six in all.
        if (data != null && len <= 0) {
            len = data.length - off;
        }
        // Out-of-range slices are dropped silently, with no error code set.
        if (data == null || off < 0 || len <= 0 || off + len > data.length) {
            return;
        }
        byte[] out = new byte[len];
        System.arraycopy(data, off, out, 0, len);
        send(out);
    }

    private synchronized void send(byte[] body) {
        // A body is transmitted only at status 4 and when not paused; otherwise it is kept for
        // flush.
        if (isServerConnected() && !paused) {
            session.send(body, 0, ++packageId);
        } else {
            pending.add(body);
            // connect(false) runs only when no Socket exists, so a session that is connecting or
            // paused is not torn down just because a request arrives.
            if (session == null) {
                connect(false);
            }
        }
    }

    /**
     * Does nothing until status 4. It is called from the status-4 callback and from startSession,
     * and it drains the queue in order.
     */
    private synchronized void flush() {
        if (!isServerConnected()) {
            return;
        }
        for (byte[] body : pending) {
            session.send(body, 0, ++packageId);
        }
        pending.clear();
    }

    @Override
    public void onDataReceived(byte[] data, int len, int instanceId1, int instanceId2, int type, int sessionId) {
        // The field is copied once so that a concurrent setDataListener cannot null it between the
        // check and the call.
        NetworkCallbacks.DataListener listener = dataListener;
        if (listener != null) {
            // The raw listener sees every packet, including those a delegate consumes next.
            listener.onDataReceived(data, len, instanceId1, instanceId2, type, sessionId);
        }
        for (ClientDelegate delegate : delegates) {
            // The first delegate returning true consumes the packet; it is then neither decoded
            // nor given to message listeners or the data manager.
            if (delegate.handlePacket(data, len, instanceId1, instanceId2)) {
                return;
            }
        }
        if (dataService == null) {
            return;
        }
        DataStruct struct = dataService.decode(data, len);
        // An undecodable packet records "bad reply" and reaches no listener.
        if (struct == null) {
            errorCode = "bad reply";
            log.append("bad reply for instance ").append(instanceId1).append('\n');
            return;
        }
        // Message listeners get the struct before the data manager does.
        for (MessageListener messageListener : messageListeners) {
            messageListener.onMessage(instanceId1, struct);
        }
        if (dataManager != null) {
            dataManager.deliver(instanceId1, struct);
        }
    }

    @Override
    public void onStatusChanged(int status, Session s) {
        // Ignores callbacks from a Socket that connect(true) has already replaced.
        if (s != session) {
            return;
        }
        log.append("status ").append(status).append('\n');
        // Observers are told before flush, so they learn of the connection before queued requests
        // go out.
        if (status == 4) {
            CommunicationService.setConnectionState(5);
            for (ClientObserver observer : observers) {
                observer.onConnected(server);
            }
            flush();
        } else if (status == 8) {
            errorCode = "connect failed";
            synchronized (this) {
                session = null;
            }
            CommunicationService.setConnectionState(2);
        }
        // Every status reaches notifyStatus, including 4 and 8.
        notifyStatus(status);
    }

    @Override
    public void onDataStatus(int status, Session s) {
        // Data status 10 is treated as a lost connection and reported to listeners as 7, the
        // no-session value.
        if (s == session && status == 10) {
            synchronized (this) {
                session = null;
            }
            CommunicationService.setConnectionState(2);
            for (ClientObserver observer : observers) {
                observer.onDisconnected(server);
            }
            notifyStatus(7);
        }
    }

    private void notifyStatus(int status) {
        // lastStatus is updated before listeners run, so a listener calling back in sees the new
        // value as the old one.
        int old = lastStatus;
        lastStatus = status;
        for (CommunicationStatusListener listener : statusListeners) {
            listener.onStatusChange(old, status);
        }
        for (ConnectStatusListener listener : connectListeners) {
            listener.onConnectStatusChanged(status);
        }
        // Only a NotifierDispatcher receives status; other dispatchers are not told.
        if (dispatcher instanceof NotifierDispatcher) {
            ((NotifierDispatcher) dispatcher).postStatus(status);
        }
    }

    public void stop() {
        disconnect(false);
    }

    public void pause() {
        // Leaves the session open; new requests simply pile up in pending.
        paused = true;
    }

    public void setSessionType(int type) {
        sessionType = type;
    }

    public int getStatus() {
        Socket s = session;
        return s == null ? 7 : s.getSessionStatus();
    }

    public int getSessionStatus() {
        return getStatus();
    }

    public void addListener(CommunicationStatusListener listener) {
        // Duplicates are ignored only for status listeners; the other add methods would register
        // the same object twice and call it twice.
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeListener(CommunicationStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void registerHandler(ClientDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    public void setDataListener(NetworkCallbacks.DataListener listener) {
        dataListener = listener;
    }

    public void addRequestHandler(RequestHandler handler) {
        if (handler != null) {
            requestHandlers.add(handler);
        }
    }

    public void addObserver(ClientObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public void addStatusListener(ConnectStatusListener listener) {
        if (listener != null) {
            connectListeners.add(listener);
        }
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addTaskListener(TaskListener listener) {
        if (listener != null) {
            taskListeners.add(listener);
        }
    }

    public void setServerIndex(int index) {
        serverIndex = index;
    }

    /** Points the client at another quote server ("host:port") and reconnects. */
    public void setServerAddress(String address) {
        // An address that fails to parse is ignored, with no reconnect.
        if (ServerInfo.parse("hangqing", address) != null) {
            NetworkEnvironment.setServerAddress(address);
            connect(true);
        }
    }

    public String getCurrentServer() {
        ServerInfo s = server;
        return s == null ? "" : s.toString();
    }

    public ServerInfo getCurrentRequest() {
        return server;
    }

    public void setFlag(int flag, boolean enabled) {
        if (flag >= 0 && flag < flags.length) {
            flags[flag] = enabled;
        }
    }

    public void cancelRequest(ServerInfo info) {
        synchronized (this) {
            // Drops every queued body, not only those meant for the given server.
            pending.clear();
        }
        if (info != null) {
            NetworkEnvironment.setServerAddress(info.toString());
            connect(true);
        }
    }

    public void setConnectOption(int cnnType, boolean userConf, boolean userCnn) {
        // The connection type is stored as the server index; only userCnn forces a reconnect.
        serverIndex = cnnType;
        userConfigured = userConf;
        if (userCnn) {
            connect(true);
        }
    }

    public void startSession() {
        paused = false;
        // Passing keepConnect back in leaves that setting unchanged while connecting if needed.
        // The flush that follows sends only if the session is already at status 4; otherwise the
        // status-4 callback sends the queue.
        initConnect(keepConnect);
        flush();
    }

    public void stopSession() {
        cbasServer = null;
    }

    public void logout() {
        loginFlag = false;
        account = "";
    }

    public void setLoginFlag(boolean flag) {
        loginFlag = flag;
    }

    /** The push (cbas) server this client was told about. */
    public void setServerEndpoint(String host, int port) {
        // The cbas endpoint is stored on its own; isSessionActive needs it set and the quote
        // session at status 4.
        cbasServer = new ServerInfo("cbas", host, port);
    }

    public String getServerIp() {
        return cbasServer == null ? "" : cbasServer.getIp();
    }

    public int getServerPort() {
        return cbasServer == null ? -1 : cbasServer.getPort();
    }

    public boolean isSessionActive() {
        return cbasServer != null && isServerConnected();
    }

    public void closeCbasSession() {
        cbasServer = null;
    }

    public void setAccount(String account) {
        // Null is stored as an empty string, so getAccount never returns null.
        this.account = account == null ? "" : account;
    }

    public String getAccount() {
        return account;
    }

    public void reset() {
        synchronized (this) {
            pending.clear();
        }
        errorCode = "";
        // The reconnect always runs, even without a prior session, after the queue and error code
        // are cleared.
        connect(true);
    }

    public void destroy() {
        keepConnect = false;
        disconnect(false);
        // Removing queued messages stops a pending network-change message from reconnecting after
        // destroy.
        connectivityHandler.removeCallbacksAndMessages(null);
        if (dispatcher instanceof NotifierDispatcher) {
            ((NotifierDispatcher) dispatcher).quit();
        }
    }

    public boolean isClientConnected() {
        Socket s = session;
        // Reads the status twice from a local copy; only 7, which means no usable session, and 8,
        // a failed connect, count as not connected.
        return s != null && s.getSessionStatus() != 7 && s.getSessionStatus() != 8;
    }

    public boolean isServerConnected() {
        Socket s = session;
        return s != null && s.getSessionStatus() == 4;
    }

    public String getToken() {
        return null;
    }

    public String getSessionKey() {
        Socket s = session;
        // The session id as text, or null with no session.
        return s == null ? null : String.valueOf(s.getSessionId());
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void appendDebugInfo(StringBuffer buffer) {
        buffer.append("server=").append(getCurrentServer()).append(" status=").append(getStatus())
                .append(" pending=").append(pending.size()).append(" login=").append(loginFlag)
                .append(" index=").append(serverIndex).append(" userConf=").append(userConfigured);
    }

    public void appendLogInfo(StringBuffer buffer) {
        buffer.append(log);
    }
}
