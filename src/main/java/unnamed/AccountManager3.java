/*
 * Keeps the trade login's binding state and password dialog in one shared instance. Login requests
 * go through login, which wraps the account, plus any tip or login parameter, into an EQParam and
 * hands an ActionRequest to MiddlewareProxy; gotoLogin, loginAccount and showLogin all route
 * there. Keep-login data comes from KeepLoginAccountStore, and getBindingInfo caches one
 * BindingWTInfo per user and account in mBindings under the instance lock. getAccountGroups sorts
 * registry accounts by isBound. showPasswordDialog builds an Android dialog whose button and
 * dismiss handlers report to a BindAccountCallback.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Quick-password, fingerprint and account-binding settings of the trade login. The password dialogs
 * (showPasswordDialog and its two other names) and getAccountGroups are real; of the other members,
 * those whose job the callers do not show keep neutral values.
 */
public class AccountManager3 {
    private static final AccountManager3 sInstance = new AccountManager3();
    /**
     * Written only by setQuickPassword and read back unchanged by getQuickPassword. Nothing here
     * persists it, so it lasts only as long as the shared instance.
     */
    private String mQuickPassword;
    private boolean mAssistGiveUp;
    private boolean mFingerprintCanceled;
    private boolean mPwdSettingCancelled;
    public static AccountManager3 getInstance() { return sInstance; }
    public static String md5(String p0) { return null; }
    public static String deriveKey(String p0) { return null; }
    public static String getDeviceId() { return null; }
    public void savePwd(String p0, String p1) {}
    /**
     * Opens the login page (2940) for the account: a SimpleWeituoLogin.LoginParam goes with the account set in it
     * (its type is the action flags, its extra the bind path), a LoginTipParam as a LoginParam with its message as the tips,
     * anything else hands the account alone.
     * What the two flags mean is not shown by the callers; they are not used.
     */
    public void login(AccountInfo account, boolean p1, int pageId, Object param, boolean p4) {
        Object value = account;
        // A LoginTipParam is turned into a fresh LoginParam that carries only its tipMessage as
        // tips. The next check then treats it like any other LoginParam and sets its account.
        if (param instanceof com.evtanix.android.weituo.component.SimpleWeituoLogin.LoginTipParam) {
            com.evtanix.android.weituo.component.SimpleWeituoLogin.LoginParam tip = new com.evtanix.android.weituo.component.SimpleWeituoLogin.LoginParam();
            tip.tips = ((com.evtanix.android.weituo.component.SimpleWeituoLogin.LoginTipParam) param).tipMessage;
            param = tip;
        }
        // This check must stay after the conversion above; if the two were swapped, a tip
        // parameter would be sent without its account. A caller's own LoginParam is changed in
        // place, so its account field is overwritten.
        if (param instanceof com.evtanix.android.weituo.component.SimpleWeituoLogin.LoginParam) {
            ((com.evtanix.android.weituo.component.SimpleWeituoLogin.LoginParam) param).account = account;
            value = param;
        }
        // With a null or other param, value stays the bare account. For example, a LoginTipParam
        // with message m ends up as an EQParam of type 0 holding a LoginParam whose tips is m and
        // whose account is set. That EQParam is sent for pageId.
        ActionRequest request = new ActionRequest(1, pageId);
        request.setParam(new com.evtanix.app.event.param.EQParam(0, value));
        com.evtanix.middleware.MiddlewareProxy.executorAction(request);
    }
    public void gotoLogin(AccountInfo account, boolean p1, int pageId, Object param, boolean p4) { login(account, p1, pageId, param, p4); }
    /**
     * Only getBindingInfo writes this map, and it does so while holding the instance lock.
     */
    private final java.util.Map<String, com.evtanix.android.weituo.weituologin.BindingWTInfo> mBindings = new java.util.HashMap<>();

    /**
     * The user's keep-login binding of the account (KeepLoginAccountStore), or null when it is not
     * bound. The same record is handed out until the binding is removed.
     */
    public synchronized com.evtanix.android.weituo.weituologin.BindingWTInfo getBindingInfo(String userId, AccountInfo account) {
        // This is checked on every call: once KeepLoginAccountStore no longer finds the account,
        // null is returned even if a record is still cached under its key.
        if (account == null || KeepLoginAccountStore.getInstance().findAccount(userId, account) == null) return null;
        // The user id is part of the key, so the same account under two users gets two records.
        // For example, user u1 with keep-login key k gives "u1|k".
        String key = userId + "|" + AccountBindingHelper.getKeepLoginKey(account);
        com.evtanix.android.weituo.weituologin.BindingWTInfo info = mBindings.get(key);
        if (info == null) {
            // The record is built from the account's broker id, number, nature type and account
            // type, with null as the fourth argument, and is marked as bound. Later calls return
            // this same object, so a change made by one caller is seen by all.
            info = new com.evtanix.android.weituo.weituologin.BindingWTInfo(account.getQsId(), account.getAccount(),
                    account.getAccountNatureType(), null, account.getAccountType());
            info.isBinding = true;
            mBindings.put(key, info);
        }
        return info;
    }
    public boolean hasSavedPwd() { return false; }
    public static String getFingerprintPassword() { return null; }
    public List<AccountInfo> filterBindAccounts(String p0, List<AccountInfo> p1) { return new java.util.ArrayList<>(); }
    public boolean isMultiAccountEnabled() { return false; }
    public void refreshBinding(String p0) {}
    public List<AccountInfo> filterBoundAccounts(String p0, List<AccountInfo> p1) { return new java.util.ArrayList<>(); }
    public boolean isFingerprintLoginOpen() { return false; }
    public boolean isQuickLoginOpen() { return false; }
    public boolean verifyProtectPassword(String p0, String p1) { return false; }
    public void resetFailCount(String p0) {}
    public void dismissDialog() {}
    public int increaseFailCount(String p0) { return 0; }
    public boolean isFingerprintEnabled() { return false; }
    public boolean isQuickPasswordEnabled() { return false; }
    public List<AccountInfo> getBoundAccounts() { return new java.util.ArrayList<>(); }
    public List<AccountInfo> getBoundAccounts(String p0, List<AccountInfo> p1) { return new java.util.ArrayList<>(); }
    public boolean isBindEnabled() { return false; }
    public Object cancelBinding(String p0) { return null; }
    public String getQuickPassword() { return mQuickPassword; }
    public Object saveQuickPassword(String p0, String p1) { return null; }
    /** The registry's accounts split into bound ("KEY_HAS_BIND_ACCOUNT") and not bound ("KEY_NO_BIND_ACCOUNT"). */
    public java.util.Map<String, List<AccountInfo>> getAccountGroups(int group, boolean refresh) {
        java.util.Map<String, List<AccountInfo>> groups = new java.util.HashMap<>();
        List<AccountInfo> bound = new java.util.ArrayList<>(), free = new java.util.ArrayList<>();
        // Each registry account lands in exactly one group by isBound, and registry order is kept.
        // Both keys are always present, with empty lists when nothing matches. The group and
        // refresh arguments are not read.
        for (AccountInfo a : AccountInfoRegistry.getInstance().getAccounts()) (a.isBound() ? bound : free).add(a);
        groups.put("KEY_HAS_BIND_ACCOUNT", bound);
        groups.put("KEY_NO_BIND_ACCOUNT", free);
        return groups;
    }
    public Object clearBindings(String p0) { return null; }
    public Object savePassword(String p0, String p1) { return null; }
    public Object closeQuickLogin(String p0, boolean p1) { return null; }
    public Object clearQuickLogin(String p0) { return null; }
    public void setQuickPassword(String p0) { mQuickPassword = p0; }
    public boolean isBound(AccountInfo p0) { return false; }
    /** Logs a bound account in with its kept password (AccountBindingHelper.bindLogin); false when none is kept. */
    public boolean startLogin(AccountInfo account, LoginStateListener listener, int from, int type, int flag) {
        // The from, type and flag arguments are not passed on. Only the account and listener reach
        // bindLogin, and its boolean is returned as is.
        return AccountBindingHelper.bindLogin(account, listener);
    }
    public boolean retryLogin(AccountInfo account, LoginStateListener listener, int from, int type, int flag) {
        // Does exactly what startLogin does; no retry count or delay is kept here.
        return startLogin(account, listener, from, type, flag);
    }
    /** The fingerprint check needs the device's sensor, which is outside: nothing is shown. */
    public void checkFingerprint(android.content.Context c, FingerprintCheckCallback callback, String prefix) {}
    public void showFingerprintDialog(android.content.Context c, FingerprintCheckCallback callback, String prefix) { checkFingerprint(c, callback, prefix); }
    public Object unbind(AccountInfo p0) { return null; }
    public boolean isFingerprintEnrolled() { return false; }
    public boolean isFingerprintSupported() { return false; }
    public String getMemPassword() { return null; }
    public List<AccountInfo> getLoginBoundAccounts(String p0, List<AccountInfo> p1) { return new java.util.ArrayList<>(); }
    public Object resetQuickPasswordState() { return null; }
    public void setAssistGiveUp(boolean p0) { mAssistGiveUp = p0; }
    public Object clearOpenRecord(String p0) { return null; }
    public boolean isBindComplete(String p0) { return false; }
    public Object onQuickPasswordBindDone() { return null; }
    public Object onFingerprintBindDone() { return null; }
    public Object saveBindState(String p0, boolean p1, boolean p2) { return null; }
    public Object loginAccount(AccountInfo p0, boolean p1, int p2, Object p3, boolean p4) { login(p0, p1, p2, p3, p4); return null; }
    public Object updateBinding(String p0, boolean p1, boolean p2) { return null; }
    public Map<String,List<AccountInfo>> getAccountsByType(int p0, boolean p1) { return new java.util.HashMap<>(); }
    public Object setBindingFlag(String p0, boolean p1, boolean p2) { return null; }
    public boolean isForceBind() { return false; }
    public boolean isAutoBind() { return false; }
    public Object closeFingerprintLogin() { return null; }
    public Object closeQuickLogin() { return null; }
    public Object unbindAccount(AccountInfo p0) { return null; }
    public boolean isQuickLoginEnabled(AccountInfo p0) { return false; }
    public void setFingerprintCanceled(boolean p0) { mFingerprintCanceled = p0; }
    public boolean hasQuickLoginAccounts() { return false; }
    /** How many accounts the user keeps logged in (KeepLoginAccountStore). */
    public int getQuickLoginCount(String userId) { return KeepLoginAccountStore.getInstance().getAccounts(userId).size(); }
    public Object setFingerprintBound(String p0, boolean p1, boolean p2) { return null; }
    /** The user's kept (keep-login) record of the account, or null. */
    public AccountInfo findAccount(String userId, AccountInfo account) { return KeepLoginAccountStore.getInstance().findAccount(userId, account); }
    public Object showLogin(AccountInfo p0, boolean p1, int p2, Object p3, boolean p4) { login(p0, p1, p2, p3, p4); return null; }
    public Object markFingerGuide(boolean p0) { return null; }
    public Object markBindGuide(boolean p0) { return null; }
    /**
     * Same as getBindingInfo, including its lock and its cached record.
     */
    public com.evtanix.android.weituo.weituologin.BindingWTInfo a(String p0, AccountInfo p1) { return getBindingInfo(p0, p1); }
    public Object a(String p0, Object p1) { return null; }
    public Object a(String p0, boolean p1, boolean p2) { return null; }
    public List<AccountInfo> b(String p0, List<AccountInfo> p1) { return new java.util.ArrayList<>(); }
    public long e(String p0) { return 0L; }
    public String c(String p0) { return null; }
    public boolean isSecondaryAccountEnabled() { return false; }
    public void setPwdSettingCancelled(boolean p0) { mPwdSettingCancelled = p0; }
    public Object unbindProtectPassword(String p0, boolean p1) { return null; }
    public Object saveProtectPassword(String p0) { return null; }
    public Object lockProtectPassword(String p0) { return null; }

    /**
     * Asks for a password in a dialog: OK hands it to onPasswordInput, Cancel calls onCancel, and
     * closing tells onDismiss whether a button closed it. A forced dialog has no Cancel button.
     */
    public android.app.Dialog showPasswordDialog(android.content.Context context, final BindAccountCallback callback,
                                                 String title, String message, boolean forced) {
        // The password input type masks the typed text. The message is shown as the field's hint
        // rather than as dialog text, so it disappears once the user starts typing.
        final android.widget.EditText input = new android.widget.EditText(context);
        input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(message);
        android.widget.LinearLayout box = new android.widget.LinearLayout(context);
        // Converts 16 dp to pixels: density 2.0 gives 32, and 1.5 gives 24. The cast drops any
        // fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // -1 and -2 are LinearLayout.LayoutParams' MATCH_PARENT and WRAP_CONTENT, so the field
        // fills the width and takes its own height.
        box.addView(input, new android.widget.LinearLayout.LayoutParams(-1, -2));
        android.view.View view = DialogFactory.createView(context, title, null, box,
                forced ? null : context.getString(android.R.string.cancel), null, context.getString(android.R.string.ok));
        final CommonDialog dialog = DialogFactory.buildDialog(view);
        // A one-element array, because the lambdas cannot assign a local variable. It records
        // whether OK or Cancel closed the dialog, so onDismiss can tell a button close from any
        // other dismissal.
        final boolean[] clicked = {false};
        android.view.View ok = view.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn);
        if (ok != null) ok.setOnClickListener(v -> {
            // Set before dismiss, so the flag is already true whenever the dismiss listener reads
            // it.
            clicked[0] = true;
            dialog.dismiss();
            // The text is read after dismiss. The EditText still holds it, so an empty field hands
            // over an empty string rather than null.
            if (callback != null) callback.onPasswordInput(input.getText().toString());
        });
        android.view.View cancel = view.findViewById(com.evtanix.plat.monitrade.R.id.cancel_btn);
        if (cancel != null) cancel.setOnClickListener(v -> {
            clicked[0] = true;
            dialog.dismiss();
            if (callback != null) callback.onCancel();
        });
        // Fires for every close. A button press gives onPasswordInput or onCancel together with
        // onDismiss(true); any other close gives only onDismiss(false).
        dialog.setOnDismissListener(d -> { if (callback != null) callback.onDismiss(clicked[0]); });
        dialog.show();
        // Returned already showing. A caller that dismisses it later triggers onDismiss(false).
        return dialog;
    }

    public android.app.Dialog showPwdDialog(android.content.Context c, BindAccountCallback cb, String title, String message, boolean forced) {
        return showPasswordDialog(c, cb, title, message, forced);
    }

    public android.app.Dialog showEffectDialog(android.content.Context c, BindAccountCallback cb, String title, String message, boolean forced) {
        return showPasswordDialog(c, cb, title, message, forced);
    }
}
