package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Binds a broker account to the signed-in user on the broker's binding server (quick and
 * fingerprint login). Stand-in: that sign-in service is not part of this project and its request
 * format is not in the code, so every bind is refused: the listener hears onWeituoBindingFaild on
 * the main thread, unless the request was cancelled first. No bind ever succeeds.
 */
public final class AccountBindManager {
    /** What a bind reports back. */
    public interface BindingListener {
        void onWeituoBindingSuccess(String account, String info, ResponseData request);

        void onWeituoBindingFaild(String account, String info, ResponseData request);

        void handleReceiveData(DataStruct data, ResponseData request);
    }

    private static final AccountBindManager INSTANCE = new AccountBindManager();
    /**
     * A main-looper handler, so the answer comes on the main thread and only after bindAccount has
     * returned the task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AccountBindManager() {
    }

    public static AccountBindManager getInstance() {
        return INSTANCE;
    }

    /** Starts a bind of the account; the returned request can be cancelled. */
    public LoginRequest bindAccount(BindingListener listener, ResponseData request, Object account, int accountType,
            String deviceSign, Object brokerId, Object branchId, int flag) {
        final LoginRequest task = new LoginRequest();
        handler.post(() -> {
            // Checked when the post runs, so a cancel made before then silences the listener.
            if (!task.isCancelled() && listener != null) {
                // The account is passed as a string (null stays null), and the device sign goes in
                // the info slot.
                listener.onWeituoBindingFaild(account == null ? null : String.valueOf(account), deviceSign, request);
            }
        });
        return task;
    }

    public LoginRequest requestBinding(BindingListener listener, Object loginInfo, String account, int accountType,
            String deviceSign, Object brokerId, Object branchId, int bindType) {
        // loginInfo is dropped, no request record is passed, and bindType becomes the flag.
        return bindAccount(listener, null, account, accountType, deviceSign, brokerId, branchId, bindType);
    }

    public void cancel(LoginRequest task) {
        if (task != null) {
            task.cancel();
        }
    }

    public void cancelRequest(LoginRequest task) {
        cancel(task);
    }
}
