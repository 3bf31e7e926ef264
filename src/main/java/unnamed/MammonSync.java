/*
 * Reports the state of the account stored under key 119 as small JSON strings and starts a sync of
 * it through middleware actions. The three getters each put a default value first and overwrite it
 * only when account119 yields a valid account. checkAndSync chooses, in order: login for a
 * temporary user, action 2602 when hasLocalData finds nothing, a login dialog whose success
 * listener calls startSync, or startSync at once. startSync rejects unsuitable accounts with a
 * toast. It then runs either the agreement action 2150 or the sync action 2671, each carrying a
 * silent 2719 request as its goto parameter.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields; state lives in LocalData and the account and login managers, so any
 * instance behaves alike.
 */
public class MammonSync {

    /**
     * Static entry the login listener in checkAndSync uses to run startSync on the instance that
     * registered it.
     */
    public static void startSyncAfterLogin(MammonSync module) {
        module.startSync();
    }

    /** The account of key 119 when it is a user account (AccountManager.getAccount returns AccountInfo), else null. */
    private static UserAccount account119() {
        AccountInfo a = AccountManager.getAccount(119);
        // instanceof is false for null, so a missing account and one of another AccountInfo type
        // both give null.
        return a instanceof UserAccount ? (UserAccount) a : null;
    }

    /**
     * The local (not yet synced) data holder hasLocalData reads; not unnamed.SessionHolder (the server session).
     * Not known: who fills it; here it keeps what is set.
     */
    public static final class LocalData {
        /**
         * Created eagerly at class initialization, so getInstance needs no locking and never
         * returns null.
         */
        private static final LocalData INSTANCE = new LocalData();
        /**
         * A copy-on-write list lets hasLocalData read its size while other threads add or remove,
         * without ConcurrentModificationException; each write copies the backing array.
         */
        private final List<Object> pendingList = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * volatile makes a set on one thread visible to a later get on another; etb and dtb are
         * written and read independently of each other.
         */
        private volatile EtbInfo etb;
        private volatile DtbInfo dtb;

        public static LocalData getInstance() { return INSTANCE; }
        /**
         * Returns the live list, not a copy, so adding to it directly changes what hasLocalData
         * reports.
         */
        public List<Object> getPendingList() { return pendingList; }
        public EtbInfo getEtb() { return etb; }
        public void setEtb(EtbInfo e) { etb = e; }
        public DtbInfo getDtb() { return dtb; }
        public void setDtb(DtbInfo d) { dtb = d; }
    }

    /**
     * Gives {"xiaocaishenAgreement":"1"} only for a valid account that has agreed; a missing,
     * invalid or unagreed account gives "0".
     */
    @NonNull
    public String getAgreementStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The default goes in first so the key is present whatever happens below, including
            // when the account is missing or invalid.
            jsonObject.put("xiaocaishenAgreement", "0");
            UserAccount account = account119();
            if (account != null && AccountValidator.INSTANCE.isValid(account)) {
                jsonObject.put("xiaocaishenAgreement", AccountUtil.isAgreed(account)?"1":"0");
            }
            AmLogger.info("MammonModule", "getAgreementStatus params = " + jsonObject);
        } catch (JSONException e) {
            // Only logs; the object built so far is still returned.
            AmLogger.error("MammonModule", "getIsUpload: ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Puts the account's uploadFlag as text, e.g. a flag of 1 gives {"xiaocaishenIsUpload":"1"};
     * no account, an invalid one or a null SyncInfo gives "0". Unlike getAgreementStatus, nothing
     * is logged on success.
     */
    @NonNull
    public String getUploadStatus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("xiaocaishenIsUpload", "0");
            UserAccount account = account119();
            if (account != null && AccountValidator.INSTANCE.isValid(account)) {
                SyncInfo syncInfo = AccountUtil.getSyncInfo(account);
                if (syncInfo != null) {
                    jsonObject.put("xiaocaishenIsUpload", String.valueOf(syncInfo.uploadFlag));
                } else {
                    jsonObject.put("xiaocaishenIsUpload", "0");
                }
            }
        } catch (JSONException e) {
            AmLogger.error("MammonModule", "getIsUpload: ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Gives the stored sync time for a valid account, and an empty string otherwise, including
     * when SyncInfo is null or its time is null or empty.
     */
    @NonNull
    public String getSyncTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Written in its own try so the key exists before the account lookup; the put below
            // overwrites it only for a valid account.
            jsonObject.put("xiaocaishenSyncTime", "");
        } catch (JSONException e) {
            AmLogger.error("MammonModule", "getSyncTime: ", e);
        }
        UserAccount account = account119();
        if (account != null && AccountValidator.INSTANCE.isValid(account)) {
            SyncInfo syncInfo = AccountUtil.getSyncInfo(account);
            String syncTime = "";
            if(syncInfo != null && !TextUtils.isEmpty(syncInfo.syncTime)){
                syncTime = syncInfo.syncTime;
            }
            try {
                jsonObject.put("xiaocaishenSyncTime", syncTime);
            } catch (JSONException e) {
                AmLogger.error("MammonModule", "getSyncTime: ", e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * The 2719 request is never executed here directly; it is built first because both the
     * agreement and the sync action carry it as an EQGotoParam with key 53. An agreed account
     * whose sync is enabled but that fails AccountValidator gets no action and no toast.
     */
    public final void startSync() {
        ActionRequest request = new ActionRequest(1,
                2719);
        request.addParam(new EQParam(81, 2));
        request.setSilent(true);

        UserAccount account = account119();
        if (account == null) {
            // The toast says there is no account information.
            ToastUtil.makeText(MiddlewareProxy.getCurrentActivity(), "无账号信息!", 2000).show();
            return;
        }
        // The literal is on the left so a null type compares false instead of throwing.
        if (AccountManager.isSimulatedOrMargin(account) || "56".equals(account.getType())) {
            ToastUtil.makeText(MiddlewareProxy.getCurrentActivity(), "暂不支持模拟账户和两融账户", 2000).show();
            return;
        }

        // The agreement path is taken without the AccountValidator check that the sync path below
        // requires.
        if (!AccountUtil.isAgreed(account)) {
            ActionRequest agreeRequest= new ActionRequest(1, 2150);
            agreeRequest.addParam(new EQGotoParam(53, request));
            agreeRequest.setShowLoading(false);
            // setNeedCheck(false, true) is applied only when the account already has a non-empty
            // sync key.
            if (!TextUtils.isEmpty(account.getSyncKey())) {
                agreeRequest.setNeedCheck(false, true);
            }
            MiddlewareProxy.executorAction(agreeRequest);
        } else {
            if (!AccountUtil.isSyncEnabled(account)) {
                ToastUtil.makeText(MiddlewareProxy.getCurrentActivity(), "当前无需同步!", 2000).show();
            } else {
                if(AccountValidator.INSTANCE.isValid(account)) {
                    ActionRequest syncRequest= new ActionRequest(1, 2671);
                    EQParam param = new EQGotoParam(53, request);
                    // Only the sync path marks the goto parameter with isNeedLoadData = true; the
                    // agreement path sends it without that extra.
                    param.putExtraKeyValue("isNeedLoadData", true);
                    syncRequest.addParam(param);
                    syncRequest.setShowLoading(false);
                    MiddlewareProxy.executorAction(syncRequest);
                }
            }
        }

    }

    /**
     * Branch order matters: a temporary user goes to login even with local data, and without local
     * data action 2602 runs whether or not anyone is logged in. Every path returns the same fixed
     * string, so callers cannot tell which branch ran or whether a sync started.
     */
    @NonNull
    public String checkAndSync() {
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
        } else if (!hasLocalData()) {
            ActionRequest request = new ActionRequest(0, 2602);
            request.setShowLoading(false);
            MiddlewareProxy.executorAction(request);
        } else if (!AccountManager.isLoggedIn()){
            // The listener is added before the dialog is shown, so a login that succeeds at once
            // still triggers startSync on this instance.
            LoginManager.getInstance().addLoginListener(new LoginManager.LoginListener() {
                @Override
                public void onLoginSuccess(LoginRequest containerMessage, boolean b, LoginInfo loginResult) {
                    MammonSync.startSyncAfterLogin(MammonSync.this);
                }
            });
            LoginDialog dialog = LoginDialog.Factory.create(MiddlewareProxy.getCurrentActivity());
            LoginManager.getInstance().showDialog(dialog);
        } else {
            startSync();
        }
        return "{res:\"sucess\"}";
    }

    /**
     * True when any of the three sources holds data, e.g. an empty pending list with etb null and
     * dtb set gives true; only all three empty gives false. The three reads are separate, so a
     * concurrent write can land between them.
     */
    public final boolean hasLocalData(){
        List<?> pendingList = LocalData.getInstance().getPendingList();
        EtbInfo etb = LocalData.getInstance().getEtb();
        DtbInfo dtb = LocalData.getInstance().getDtb();
        return pendingList.size() > 0 || etb != null || dtb != null;
    }
}
