package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keep-login on this device: the device id an account binding is tied to (made once and kept in
 * the "sp_weituo" preferences), the user's agreement to the binding protocol, the fingerprint check,
 * and the user's bound accounts (KeepLoginAccountStore).
 */
public final class WeituoLoginService {
    private static final WeituoLoginService INSTANCE = new WeituoLoginService();
    private static final String SP = "sp_weituo";
    private static final String KEY_DEV_ID = "wt_device_id";
    /**
     * A per-user key: the user id is appended to it.
     */
    private static final String KEY_USER_DEV_ID = "wt_device_id_";
    private static final String KEY_PROTOCOL = "wt_bind_protocol_agreed";
    /**
     * A per-user key as well, holding the value that setBindState stores.
     */
    private static final String KEY_BIND_STATE = "wt_bind_state_";
    private String tempDeviceId;

    public static WeituoLoginService getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    /** This device's id, made on first use. */
    public static String getDevId() {
        Context c = context();
        if (c == null) {
            // Without an app context no id can be read or made, so "" is returned and nothing is
            // stored.
            return "";
        }
        String id = SharedPrefsHelper.getString(c, SP, KEY_DEV_ID);
        if (TextUtils.isEmpty(id)) {
            // Made once and stored, so later calls give the same id for as long as the preferences
            // keep it.
            id = UUID.randomUUID().toString();
            SharedPrefsHelper.putString(c, SP, KEY_DEV_ID, id);
        }
        return id;
    }

    /** The app binds accounts to the device. */
    public boolean isClientSupported() {
        return true;
    }

    /** The device id the current user's binding was made with, or "" when there is none. */
    public String getLocalDeviceId() {
        // A temporary id takes precedence over the stored one, "" included, until saveDeviceId
        // clears it.
        if (tempDeviceId != null) {
            return tempDeviceId;
        }
        Context c = context();
        return c == null ? "" : SharedPrefsHelper.getString(c, SP, KEY_USER_DEV_ID + MiddlewareProxy.getUserId(), "");
    }

    public void saveDeviceId(String userId, String devId) {
        // Saving ends any temporary override.
        tempDeviceId = null;
        Context c = context();
        if (c != null) {
            SharedPrefsHelper.putString(c, SP, KEY_USER_DEV_ID + userId, devId);
        }
    }

    /** A device id used until the next save ("" hides the saved one). */
    public void setTempDeviceId(String devId) {
        tempDeviceId = devId;
    }

    public boolean needShowProtocol() {
        Context c = context();
        // With no context the protocol counts as not agreed, so it is shown.
        return c == null || !SharedPrefsHelper.getBoolean(c, SP, KEY_PROTOCOL, false);
    }

    /** Asks the user to agree to binding accounts to this device; agreeing verifies the device. */
    public void showProtocolDialog(Context ctx, final BindAccountCallback callback, String message, String dialogKey,
            boolean cancelable) {
        new AlertDialog.Builder(ctx)
                .setTitle(R.string.customer_agreement)
                .setMessage(TextUtils.isEmpty(message) ? ctx.getString(R.string.customer_agreement) : message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // Stored before the callback, so needShowProtocol is already false when the
                    // callback runs.
                    SharedPrefsHelper.putBoolean(ctx, SP, KEY_PROTOCOL, true);
                    if (callback != null) {
                        callback.onVerifySuccess(getDevId());
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (callback != null) {
                        // Cancelling passes true to onDismiss; a device mismatch in checkDevice
                        // calls the form without an argument.
                        callback.onDismiss(true);
                    }
                })
                .show();
    }

    /** The device is the one the binding was made on: its id is handed on, else the dialog is dismissed. */
    public void checkDevice(Context ctx, BindAccountCallback callback) {
        String devId = getDevId();
        // A user with no binding reads "", which never equals a generated id. Unlike in
        // showProtocolDialog, callback must not be null here.
        if (TextUtils.equals(devId, getLocalDeviceId())) {
            callback.onVerifySuccess(devId);
        } else {
            callback.onDismiss();
        }
    }

    public boolean isFingerprintLoginEnabled() {
        // The same test that WeituoLoginNotifier uses to choose the fingerprint guide.
        BindingGuideManager guide = BindingGuideManager.getInstance();
        return guide.isHardwareDetected() && guide.hasEnrolledFingerprints();
    }

    public boolean needFingerprint() {
        return isFingerprintLoginEnabled();
    }

    public void checkFingerprint(Context ctx, FingerprintCheckListener listener, String dialogKey) {
        FingerprintResult result = new FingerprintResult(ctx);
        result.setListener(listener);
        result.setCbasPrefix(dialogKey);
        result.showDialog();
    }

    public void setBindState(String userId, boolean bound, boolean fingerprint) {
        Context c = context();
        if (c != null) {
            // Stored as 0 when unbound, 1 when bound without fingerprint and 2 when bound with it;
            // fingerprint counts only when bound.
            SharedPrefsHelper.putInt(c, SP, KEY_BIND_STATE + userId, bound ? (fingerprint ? 2 : 1) : 0);
        }
    }

    public AccountInfo findBoundAccount(String userId, AccountInfo account) {
        return KeepLoginAccountStore.getInstance().findAccount(userId, account);
    }

    public AccountInfo getBindInfo(String userId, AccountInfo account) {
        return findBoundAccount(userId, account);
    }

    /** No bound account of the user keeps a password. */
    public boolean isPasswordEmpty(String userId) {
        // Also true when the user has no bound account.
        for (AccountInfo info : KeepLoginAccountStore.getInstance().getAccounts(userId)) {
            if (!TextUtils.isEmpty(info.getPassword())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The known accounts: all of them ("KEY_ALL_ACCOUNT"), or split into those the user bound
     * ("KEY_HAS_BIND_ACCOUNT") and the others ("KEY_NO_BIND_ACCOUNT").
     */
    public Map<String, List<AccountInfo>> getAccountMap(int pageIndex, boolean all) {
        Map<String, List<AccountInfo>> map = new HashMap<>();
        List<AccountInfo> accounts = AccountInfoRegistry.getInstance().getAccounts();
        // With all set, only the "KEY_ALL_ACCOUNT" entry is present; otherwise both split entries
        // are present, either of them possibly empty.
        if (all) {
            map.put("KEY_ALL_ACCOUNT", accounts);
            return map;
        }
        List<AccountInfo> bound = new ArrayList<>();
        List<AccountInfo> free = new ArrayList<>();
        String userId = MiddlewareProxy.getUserId();
        // Each account lands in exactly one list, the bound one when the store finds a binding for
        // the current user.
        for (AccountInfo info : accounts) {
            (findBoundAccount(userId, info) != null ? bound : free).add(info);
        }
        map.put("KEY_HAS_BIND_ACCOUNT", bound);
        map.put("KEY_NO_BIND_ACCOUNT", free);
        return map;
    }
}
