/*
 * Gathers static entry points for account syncing, agreements, listeners and opening pages. Every
 * one except execute and syncAndExecute does nothing or returns a neutral value (false or null).
 * Calling them has no effect, and a registered listener is never called.
 */
package unnamed;

import android.content.Context;
import java.util.List;

/** Members whose job the callers do not show keep neutral values. */
public class CapitalSyncManager {
    /**
     * The add/remove and register/unregister pairs below keep no reference, so calls may come in
     * any order or be unbalanced without effect.
     */
    public static void removeUpdateListener(Object p0) {}
    public static void removeListener(Object p0) {}
    /**
     * Neither gotoPage overload opens anything; only execute runs an ActionRequest.
     */
    public static void gotoPage(Action2 p0, AccountInfo p1) {}
    public static void syncAccount(AccountInfo p0, String p1) {}
    public static void gotoPage(ActionRequest p0, AccountInfo p1) {}
    public static void register(AccountInfo p0, Object p1) {}
    public static void addListener(Object p0) {}
    public static void syncAccount(Context p0, AccountInfo p1, int p2) {}
    public static void executeWithAccount(Action2 p0, AccountInfo p1) {}
    public static void registerAgreementCallback(Object p0) {}
    public static void setAgreement(AccountInfo p0, String p1) {}
    /**
     * requestBusinessData, request, sendRequest and requestData share one argument shape (account,
     * int, flag, string or object, object), and none of them sends anything.
     */
    public static void requestBusinessData(AccountInfo p0, int p1, boolean p2, String p3, Object p4) {}
    public static void unregisterAgreementCallback(Object p0) {}
    public static void unregisterBusinessReceiver(Object p0) {}
    public static void dispatchAction(ActionRequest p0, AccountInfo p1) {}
    public static void registerComponentListener(Object p0) {}
    public static void unregisterComponentListener(Object p0) {}
    public static void saveAccountFlag(AccountInfo p0, String p1) {}
    public static void register(Object p0) {}
    public static void unregister(Object p0) {}
    public static void openPage(Context p0, AccountInfo p1, int p2) {}
    public static void request(AccountInfo p0, int p1, boolean p2, String p3, Object p4) {}
    public static void startUpdate(AccountInfo p0, Object p1) {}
    public static void removeDataListener(Object p0) {}
    public static void sendRequest(AccountInfo p0, int p1, boolean p2, String p3, Object p4) {}
    public static void a(AccountInfo p0, Object p1) {}
    /**
     * Returns null for every input, so callers get no result to use.
     */
    public static Object a(AccountInfo p0, int p1, boolean p2, String p3, Object p4) { return null; }
    public static void a(Object p0) {}
    /**
     * syncSign with or without the int, and syncAccounts with a flag or a string, all return at
     * once without reading the list, so a null list is accepted.
     */
    public static void syncSign(List<AccountInfo> p0, String p1) {}
    public static void syncSign(List<AccountInfo> p0, String p1, int p2) {}
    public static void bindAccount(AccountInfo p0, Object p1) {}
    public static void executeAction(ActionRequest p0, AccountInfo p1) {}
    public static void attachListener(Object p0) {}
    public static void detachListener(Object p0) {}
    public static void openAccount(AccountInfo p0, String p1) {}
    public static void checkAccount(AccountInfo p0) {}
    public static void requestUpdate(AccountInfo p0, Object p1) {}
    public static void syncAccounts(List<AccountInfo> p0, boolean p1) {}
    public static void unsyncAccount(AccountInfo p0, String p1) {}
    public static void addSyncListener(Object p0) {}
    public static void removeSyncListener(Object p0) {}
    public static void addAgreementListener(Object p0) {}
    /**
     * Always false, so callers never see an agreement as required.
     */
    public static boolean checkAgreementRequired(AccountInfo p0, String p1) { return false; }
    public static void removeAgreementListener(Object p0) {}
    public static void setAgreementSigned(AccountInfo p0, boolean p1) {}
    public static void syncAccounts(List<AccountInfo> p0, String p1) {}
    public static void addAgreementCallback(Object p0) {}
    public static void setAgreementState(AccountInfo p0, String p1) {}
    public static void showAgreementProtocol() {}
    public static void removeAgreementCallback(Object p0) {}
    public static void a(List<AccountInfo> p0, String p1) {}
    public static void b(Object p0) {}
    public static void a(int p0, Object p1) {}
    public static void requestData(AccountInfo p0, int p1, boolean p2, Object p3, Object p4) {}
    /** Opens the page of the action for the record's account; the record's data sync itself is not known here. */
    public static void execute(ActionRequest action, YkDataRecord record) {
        if (action != null) com.evtanix.middleware.MiddlewareProxy.executorAction(action);
    }
    /**
     * Same as execute: no sync runs before the action.
     */
    public static void syncAndExecute(ActionRequest action, YkDataRecord record) { execute(action, record); }
}
