/*
 * Turns a received binding into a BindListener and acts on it. parse reads the fields from the
 * result's values map. handle caches the record in BindCache and then either reports a department
 * that is already bound or adds the record to BindManager. The last callback passed to handle is
 * kept until release.
 */
package unnamed;

/**
 * Handles a simulated-trading binding that the moni home received, and tells its callback what to do next
 * (action codes as WeituoMoniHome reads them: 2 toast, 3 parse and handle again, 4 reload data, 5 reset and reload,
 * 6 ask to bind a phone).
 * Not known: the bind request's server protocol and the record keys of its answer. parse reads the keys
 * yybid/name/startdate/gametype/id of the answer's values (guessed); handle registers a binding it does not know yet
 * (then 5) and asks for a data reload for one it knows (4). Nothing is sent to a server here.
 */
public final class BindRequestHandler {
    public interface Callback {
        void showDialog(String title, String content);

        void handleAction(int action, XmlResult result);
    }

    private static final BindRequestHandler INSTANCE = new BindRequestHandler();
    private Callback callback;

    public static BindRequestHandler getInstance() { return INSTANCE; }

    public BindListener parse(XmlResult result) {
        if (result == null) return null;
        BindListener bind = new BindListener();
        bind.yybId = result.values.get("yybid");
        bind.name = result.values.get("name");
        bind.startDate = result.values.get("startdate");
        bind.gameType = result.values.get("gametype");
        bind.id = result.values.get("id");
        // A result without yybid gives null; the other keys may stay null.
        return bind.yybId == null ? null : bind;
    }

    public void handle(BindListener data, Callback cb) {
        // The callback is stored before any check, so even a rejected call replaces the previous
        // one.
        callback = cb;
        // Missing data, a missing department or a missing callback ends the call with no caching
        // and no action.
        if (data == null || data.yybId == null || cb == null) return;
        // The record is cached before the bound check, so both branches cache it.
        BindCache.getInstance().put(data);
        // Bound means any record with the same department, whatever its account; e.g. a second
        // account in a known department gets action 4 and is not added.
        if (BindManager.getInstance().isBound(data.yybId)) {
            cb.handleAction(4, null);
        } else {
            BindManager.getInstance().addBind(data);
            cb.handleAction(5, null);
        }
    }

    /** Drops the callback of the last handled binding (the page that gave it is gone). */
    public void release() { callback = null; }
}
