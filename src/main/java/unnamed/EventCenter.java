/*
 * Runs two notice paths: a singleton keeps login listeners and registered pages and pushes login
 * outcomes to the listeners, while the static bus routes any posted object to the handlers
 * registered for its class or a supertype. The login calls are handed straight to
 * LoginRequestManager's singleton, and nothing in this class calls the notify methods itself. Both
 * lists are copy-on-write, so adding or removing during a notification does not disturb the loop
 * in progress.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells pages about trade logins (success with the user's id and name, or failure), keeps the
 * pages registered for trade data, and carries app events by their class on its {@link #bus}.
 */
public final class EventCenter {
    /** Hears the result of a trade login. */
    public interface EventCenterListener {
        void handleLoginSuccssEvent(String userId, String userInfo);

        void handleLoginFailEvent();
    }

    /** Hears the result of a trade login. */
    public interface LoginListener extends EventCenterListener {
    }

    /** Carries events to the handlers registered for their class. */
    public static final class Bus {
        /** Handles one event. */
        public interface Handler<T> {
            void onEvent(T event);
        }

        /**
         * Keyed by the exact class given to register; one handler may sit under several keys.
         */
        private final Map<Class<?>, List<Handler<?>>> handlers = new ConcurrentHashMap<>();

        public <T> void register(Class<T> type, Handler<T> handler) {
            List<Handler<?>> list = handlers.get(type);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                handlers.put(type, list);
            }
            list.add(handler);
        }

        /**
         * Removes the handler from every type's list; lists left empty stay in the map.
         */
        public void unregister(Handler<?> handler) {
            for (List<Handler<?>> list : handlers.values()) {
                list.remove(handler);
            }
        }

        @SuppressWarnings("unchecked")
        public void post(Object event) {
            if (event == null) {
                return;
            }
            // Matching uses isInstance, so an event reaches the handlers of its own class and of
            // every registered superclass or interface, and a handler kept under two matching keys
            // runs twice. Map order decides which type's handlers go first, and all of them run on
            // the posting thread.
            for (Map.Entry<Class<?>, List<Handler<?>>> e : handlers.entrySet()) {
                if (e.getKey().isInstance(event)) {
                    for (Handler<?> h : e.getValue()) {
                        ((Handler<Object>) h).onEvent(event);
                    }
                }
            }
        }
    }

    public static final Bus bus = new Bus();
    private static final EventCenter INSTANCE = new EventCenter();

    private final List<EventCenterListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Pages from register; only getRegistered reads them back, and only as a copy.
     */
    private final List<Object> registered = new CopyOnWriteArrayList<>();

    private EventCenter() {
    }

    public static EventCenter getInstance() { return INSTANCE; }

    /** Sends a trade login: the login request (LoginRequestManager.requestLogin) with the same arguments. */
    public void login(LoginStateListener l, ResponseData vo, int instanceId, int type, AccountInfo2 yybInfo, int showDialog, int source) {
        LoginRequestManager.getInstance().requestLogin(l, vo, instanceId, type, yybInfo, showDialog, source);
    }

    /** Drops the login still waiting for its answer. */
    public void cancel() {
        LoginRequestManager.getInstance().cancelRequest();
    }

    public void addListener(EventCenterListener l) {
        // Null and a listener already present are ignored, so a page that adds itself twice hears
        // each event once.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(EventCenterListener l) { listeners.remove(l); }
    public void addLoginListener(EventCenterListener l) { addListener(l); }
    public void removeLoginListener(EventCenterListener l) { removeListener(l); }

    /** Tells every listener that the trade login succeeded. */
    public void notifyLoginSuccess(String userId, String userInfo) {
        // The loop runs over a copy, so a listener that removes itself during the call does not
        // change who hears this event.
        for (EventCenterListener l : new ArrayList<>(listeners)) {
            l.handleLoginSuccssEvent(userId, userInfo);
        }
    }

    public void notifyLoginFail() {
        for (EventCenterListener l : new ArrayList<>(listeners)) {
            l.handleLoginFailEvent();
        }
    }

    /** Keeps a page that wants the trade data until it leaves. */
    public void register(Object page) {
        if (page != null && !registered.contains(page)) {
            registered.add(page);
        }
    }

    public void unregisterPage(Object page) { registered.remove(page); }

    /**
     * Static, unlike unregisterPage: it also drops the object from the login listeners when it is
     * one.
     */
    public static void unregister(Object page) {
        INSTANCE.registered.remove(page);
        if (page instanceof EventCenterListener) {
            INSTANCE.listeners.remove(page);
        }
    }

    public List<Object> getRegistered() { return new ArrayList<>(registered); }

    public void clear() {
        listeners.clear();
        registered.clear();
    }

    public void clearAll() {
        clear();
    }

    /**
     * Drops only the pages; login listeners stay, unlike clear.
     */
    public void clearCache() {
        registered.clear();
    }

    /** Logs an account in (a saved password): the login goes through LoginRequestManager. */
    public void requestLogin(LoginStateListener listener, ResponseData request, int instanceId, String accountId,
                             AccountInfo2 yybInfo, int showDialog, int source) {
        // The account type comes from the request's accountType, or 0 when there is no request.
        LoginRequestManager.getInstance().requestLogin(listener, request, instanceId,
                request == null ? 0 : request.accountType, yybInfo, showDialog, source);
    }

    /** Selects (logs in) an account of the given type through LoginRequestManager. */
    public void selectAccount(LoginStateListener listener, ResponseData request, int instanceId, int accountType,
                              AccountInfo2 yybInfo, int showDialog, int source) {
        // Same path as requestLogin, except that the caller supplies the account type.
        LoginRequestManager.getInstance().requestLogin(listener, request, instanceId, accountType, yybInfo,
                showDialog, source);
    }
}
