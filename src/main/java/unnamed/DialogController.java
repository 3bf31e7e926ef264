package unnamed;

/**
 * The login helper of the HK/US trade login pages (AbstractWeituoLogin): it keeps the page's login
 * parameters (the broker user, account, trade password and the PIN or login password) and is the
 * broker's current controller ({@link BrokerInfoManager#getDialogController}) while it holds them, so
 * that a broker web page (CommonBrowserLayout, "HK login verified") can report its result to it.
 * A result is passed on to the host when it is a {@link ResultListener}, and to a set listener.
 * Not known: what the original did with the result beyond telling the login page (no source).
 */
public class DialogController {
    /** Told of a verification result (1: verified). */
    public interface ResultListener {
        void onDialogResult(int result, HelperParam param);
    }

    /** The parameters a login page hands over. */
    public static class HelperParam {
    }

    /** Login input: the broker user (or its id), the account, the trade password and the PIN/login password. */
    public static class LoginParam extends HelperParam {
        public final Object user;
        public final String account;
        public final String tradePassword;
        public final String secondPassword;

        public LoginParam(AccountInfo2 user, String account, String tradePassword, String secondPassword) {
            this((Object) user, account, tradePassword, secondPassword);
        }

        public LoginParam(String user, String account, String tradePassword, String secondPassword) {
            this((Object) user, account, tradePassword, secondPassword);
        }

        /**
         * The public constructors limit user to an AccountInfo2 or a String. Stored as Object, so
         * readers check its type.
         */
        private LoginParam(Object user, String account, String tradePassword, String secondPassword) {
            this.user = user;
            this.account = account;
            this.tradePassword = tradePassword;
            this.secondPassword = secondPassword;
        }
    }

    private final Object host;
    private HelperParam param;
    private ResultListener listener;
    /**
     * Stays -1 until the first result, which tells "no result yet" apart from any real result.
     */
    private int lastResult = -1;

    public DialogController(Object host) {
        this.host = host;
    }

    /** Keeps the parameters and becomes the broker's current controller. */
    public void setParam(HelperParam param) {
        this.param = param;
        // Replaces whatever controller the manager held, so the last page to set parameters is the
        // one that receives broker results.
        BrokerInfoManager.getInstance().setDialogController(this);
    }

    public HelperParam getParam() {
        return param;
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public int getLastResult() {
        return lastResult;
    }

    /** A verification result from a broker page. */
    public void onResult(int result) {
        // After release, a late result still reaches the host, but with a null param.
        lastResult = result;
        // The host is told first, then a separately set listener. A listener that is the host
        // itself is not told twice.
        if (host instanceof ResultListener) {
            ((ResultListener) host).onDialogResult(result, param);
        }
        if (listener != null && listener != host) {
            listener.onDialogResult(result, param);
        }
    }

    /** Forgets the parameters (passwords) and stops being the current controller. */
    public void release() {
        // Dropping param lets the passwords it holds be collected.
        param = null;
        listener = null;
        BrokerInfoManager m = BrokerInfoManager.getInstance();
        // Clears the manager's slot only if it still points here, so releasing an older controller
        // does not unhook a newer one.
        if (m.getDialogController() == this) {
            m.setDialogController(null);
        }
    }
}
