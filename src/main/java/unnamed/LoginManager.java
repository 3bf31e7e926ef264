package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONObject;

/**
 * The self-select page's trade-login prompt (ZxTradeLoginView): it offers trading (type 1) or account opening
 * (type 0) with a title and a text, and reports when it is shown (event 0), closed (1) or confirmed (2).
 * Not known: where the prompt comes from. Here it is asked from the web stand-in (GET {@value #PATH}, see
 * FirstPageRefreshManager), reply {"type":0|1,"title":"..","content":".."}; without an answer nothing is shown.
 * A closed prompt stays away for the rest of the run. The statistics names are not known either: reports go out
 * as "zx_tradelogin.TYPE.EVENT". Other users of this name (the login dialog members) are not written here.
 */
public class LoginManager {
    public static final String PATH = "/trade/zxlogin";
    private static final LoginManager INSTANCE_HOLDER = new LoginManager();

    /** The view that shows the prompt. */
    public interface LoginListener {
        default void handleData(int type, String title, String content) {
        }

        /** The account-login form of this listener (KlineVerticalToolBar, BsPointGuidePopup). */
        default void onLoginSuccess(LoginRequest request, boolean keepUiStack, LoginInfo info) {
        }

        default void onAddAccount(boolean keepUiStack) {
        }

        default void onSelectedLoginedAccount() {
        }
    }

    private LoginListener listener;
    private boolean dismissed;

    public static LoginManager getInstance() {
        return INSTANCE_HOLDER;
    }

    /** How the user logged in (ClientIpHolder's login mode: 1, 2, 4 phone auth, 5 carrier auth; 0 none). */
    public int getLoginMode() {
        return ClientIpHolder.INSTANCE.getLoginMode();
    }

    public void register(LoginListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        listener = null;
    }

    /** The prompt may be shown: it was not closed in this run. */
    public boolean isAvailable() {
        return !dismissed;
    }

    /** Asks for the prompt and hands it to the registered view. */
    public void show() {
        if (dismissed || listener == null) {
            return;
        }
        FirstPageRefreshManager.fetch(PATH, null, new KVPSDataListener() {
            @Override
            public void receiveKVPSData(String json) {
                try {
                    JSONObject o = new JSONObject(json);
                    LoginListener l = listener;
                    if (l != null && !dismissed && o.has("type")) {
                        l.handleData(o.getInt("type"), o.optString("title"), o.optString("content"));
                    }
                } catch (Exception e) {
                    Logger2.printStackTrace(e);
                }
            }

            @Override
            public void receiveKVPSDataError(int errorCode, String errorInfo) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public void dismiss() {
        dismissed = true;
    }

    /** event: 0 shown, 1 closed, 2 confirmed. */
    public void report(int type, int event) {
        StatisticsLogger.sendClickRecord(1, "zx_tradelogin." + type + "." + event, null, false);
    }

    /** Opens the trade first page. */
    public void goTrade() {
        MiddlewareProxy.executorAction(new ActionRequest(0, 2602));
    }

    private final java.util.List<LoginListener> loginListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps a listener told of a login success (MammonSync); each call adds one more. */
    public void addLoginListener(LoginListener l) {
        if (l != null) loginListeners.add(l);
    }

    /** Tells the listeners added with addLoginListener of a login success. Not known: which login path calls this. */
    public void notifyLoginSuccess(LoginRequest request, boolean keepUiStack, LoginInfo info) {
        for (LoginListener l : loginListeners) l.onLoginSuccess(request, keepUiStack, info);
    }

    /** Shows the given login dialog. */
    public void showDialog(LoginDialog dialog) {
        if (dialog != null) dialog.show();
    }

    /** Set before the user is sent to the user login to add a trade account afterwards (no reader of it is in the tree). */
    private volatile boolean loginPending;

    public void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    /** A statistics event of the trade-login views. */
    public void sendCbas(String name) {
        StatisticsUtil.sendCbas(name);
    }

    /** A statistics event that leads to the given frame. */
    public void sendCbas(String name, int toFrameId) {
        StatisticsUtil.sendCbasToPage(name, toFrameId);
    }

    /** A statistics event named by a view's format ("_bind.%s") and the event. */
    public void sendCbas(String format, String name) {
        StatisticsUtil.sendCbas(format == null ? name : String.format(format, name));
    }

    /** Opens the account-opening page. */
    public void openAccount() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 2603));
    }
}
