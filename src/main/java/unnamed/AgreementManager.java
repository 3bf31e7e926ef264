/*
 * Gives access to a single shared instance, under getInstance or a(), whose agreement and login
 * calls do nothing and return null. It also defines the listener that is told how such a login
 * went. The five-argument static a(...) returns null, not the instance, so it cannot stand in for
 * getInstance.
 */
package unnamed;

import android.content.Context;

/** Members whose job the callers do not show keep neutral values. */
public class AgreementManager {
    private static final AgreementManager sInstance = new AgreementManager();
    public static AgreementManager getInstance() { return sInstance; }
    public static AgreementManager a() { return sInstance; }
    public Object showAgreement(Context p0, AccountInfo p1, String p2, int p3, Object p4) { return null; }
    public Object login(Context p0, AccountInfo p1, String p2, int p3, Object p4) { return null; }
    public static AgreementManager a(Context p0, AccountInfo p1, String p2, int p3, Object p4) { return null; }
    /** Told how a login that an agreement asked for ended: its result (reason, broker id, reply data) or that it was cancelled. */
    public interface LoginListener {
        default void onLoginResult(String reason, String brokerId, Object data) {}
        default void onCancel() {}
        /** The login steps; the short names are the same steps under the callers' other names. */
        default void onLoginStart() { a(); }
        default void onLoginResponse(String title, String content, ResponseData data) { a(title, content, data); }
        default void onLoginMessage(String title, String content, ResponseData data) { b(title, content, data); }
        default void onDataReceived(DataStruct struct, ResponseData data) { a(struct, data); }
        default void onLoginSuccess() { b(); }
        default void onLoginFail() { c(); }
        default void a() {}
        default void a(String title, String content, ResponseData data) {}
        default void b(String title, String content, ResponseData data) {}
        default void a(DataStruct struct, ResponseData data) {}
        default void b() {}
        default void c() {}
        /** The agreement dialog's outcomes (YKDeclare): agreed, declined (each also with the answer's title, text and data), its data arrived, closed. */
        default void onAgreed() {}
        default void onAgreedWithInfo(String title, String content, ResponseData data) {}
        default void onDataLoaded(DataStruct struct, ResponseData data) {}
        default void onDeclined() {}
        default void onDeclinedWithInfo(String title, String content, ResponseData data) {}
        default void onDismissed() {}
    }
}
